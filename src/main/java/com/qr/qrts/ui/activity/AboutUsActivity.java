/*
 * Screen that shows the app version. initView wires the title's back arrow to finish and sets the
 * version label to 版本 followed by the name SystemUtils reports for this app. A presenter is
 * created for the MVP base class, but nothing in this view calls it.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.AboutUsContract;
import com.qr.qrts.mvp.presenter.AboutUsPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.util.SystemUtils;

/**
 * 关于我们（从设置进入）
 */
public class AboutUsActivity extends BaseActivity<AboutUsContract.View, AboutUsContract.Presenter>
        implements AboutUsContract.View {

    @NonNull
    @Override
    public AboutUsContract.Presenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.about_tv_version)).setText("版本 " + SystemUtils.getVersionName(this));
    }
}
