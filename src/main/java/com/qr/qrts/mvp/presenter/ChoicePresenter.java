/*
 * Records the reader's gender choice from two buttons, then opens the main screen and closes this
 * one.
 */
package com.qr.qrts.mvp.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.ChoiceContract;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.SystemUtils;

public class ChoicePresenter extends MvpBasePresenter<ChoiceContract.View> implements
        ChoiceContract.Presenter, ChoiceContract.CallBack {
    @Override
    public void handleClick(View v) {
        ifViewAttached(new ViewAction<ChoiceContract.View>() {
            @Override
            public void run(@NonNull ChoiceContract.View view) {
                // 0 = not chosen, 1 = boy, 2 = girl
                int sex = 0;
                // Any other clicked view stores 0 and still moves on to the main screen.
                switch (v.getId()) {
                    case R.id.choice_boy:
                        sex = 1;
                        break;
                    case R.id.choice_gril:
                        sex = 2;
                        break;
                    default:
                        break;
                }
                SystemUtils.putSex(sex);
                IntentUtil.toMainActivity(view.context());
                view.context().finish();
            }
        });
    }
}
