/*
 * Screen that shows the activity_choice layout and offers two choices; a tap on either is handed
 * unchanged to ChoicePresenter, which decides what happens.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.ChoiceContract;
import com.qr.qrts.mvp.presenter.ChoicePresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;

/**
 * 选择界面
 */
public class ChoiceActivity extends BaseActivity<ChoiceContract.View, ChoiceContract.Presenter>
        implements ChoiceContract.View, View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @NonNull
    @Override
    public ChoiceContract.Presenter createPresenter() {
        return new ChoicePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choice;
    }

    /**
     * Both ids are bound to this one method, so the presenter receives the tapped view and must
     * tell the two choices apart by its id.
     */
    @OnClick({R.id.choice_boy, R.id.choice_gril})
    @Override
    public void onClick(View v) {
        presenter.handleClick(v);
    }
}
