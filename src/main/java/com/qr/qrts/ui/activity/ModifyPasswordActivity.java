/*
 * Reset-password screen built on the shared phone-verification form: initForm relabels it and
 * hides the repeat-password row and the agreement box, and both actions go straight to the
 * presenter.
 */
package com.qr.qrts.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.qr.qrts.mvp.contract.ModifyPasswordContract;
import com.qr.qrts.mvp.presenter.ModifyPasswordPresenter;

/**
 * Reset the password with phone and SMS code; the presenter hands the server's message back to the
 * login screen (result 2001).
 */
public class ModifyPasswordActivity extends PhoneVerifyActivity<ModifyPasswordContract.View,
        ModifyPasswordContract.Presenter> implements ModifyPasswordContract.View {

    @NonNull
    @Override
    public ModifyPasswordContract.Presenter createPresenter() {
        return new ModifyPasswordPresenter();
    }

    @Override
    protected void initForm() {
        titleName.setText("找回密码");
        btnSubmit.setText("确定");
        editPwd.setHint("请输入至少6位新密码");
        // submit never reads these two controls.
        editPwdAgain.setVisibility(View.GONE);
        cbAgreement.setVisibility(View.GONE);
    }

    @Override
    protected void sendCode(String phone) {
        presenter.sendPhoneCode(phone);
    }

    @Override
    protected void submit() {
        // Argument order is phone, new password, code, and each value is trimmed by text().
        presenter.register(text(editPhone), text(editPwd), text(editCode));
    }
}
