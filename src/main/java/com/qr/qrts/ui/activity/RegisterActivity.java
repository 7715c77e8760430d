package com.qr.qrts.ui.activity;

import android.support.annotation.NonNull;

import com.qr.qrts.mvp.contract.RegisterContract;
import com.qr.qrts.mvp.presenter.RegisterPresenter;

/**
 * Register with phone, SMS code and password twice; the presenter returns the new user to the login
 * screen (result 2000), which logs in with it.
 */
public class RegisterActivity extends PhoneVerifyActivity<RegisterContract.View, RegisterContract.Presenter> implements
        RegisterContract.View {

    @NonNull
    @Override
    public RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter();
    }

    /**
     * Keeps every row of the shared form, including the repeat password and the agreement box,
     * because submit passes both on.
     */
    @Override
    protected void initForm() {
        titleName.setText("注册");
        btnSubmit.setText("注册");
    }

    @Override
    protected void sendCode(String phone) {
        presenter.sendPhoneCode(phone);
    }

    @Override
    protected void submit() {
        // The agreement box is passed as it is at submit time. Rejecting an unchecked box is up to
        // the presenter.
        presenter.register(text(editPhone), text(editPwd), text(editPwdAgain), text(editCode), cbAgreement.isChecked());
    }
}
