package com.qr.qrts.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.qr.qrts.mvp.contract.BindMobileContract;
import com.qr.qrts.mvp.presenter.BindMobilePresenter;
import com.qr.qrts.util.BookStringUtil;
import com.qr.qrts.util.user.AccountHelper;

/**
 * Bind a mobile number to a WeChat/QQ account. Without a number (status 0) it takes the number, the
 * SMS code and a login password. With one it shows the number (status 3); "change" moves to step 1
 * (status 1), a new number with its code.
 */
public class BindMobileActivity extends PhoneVerifyActivity<BindMobileContract.View, BindMobileContract.Presenter>
        implements BindMobileContract.View {

    /**
     * Values used here: 0 no number yet, 1 entering a new number, 3 showing the bound one.
     */
    private int status;

    @NonNull
    @Override
    public BindMobileContract.Presenter createPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    protected void initForm() {
        titleName.setText("绑定手机");
        editPwd.setHint("请设置登录密码");
        // No confirm-password field or agreement box in any state of this screen.
        editPwdAgain.setVisibility(View.GONE);
        cbAgreement.setVisibility(View.GONE);
        if (AccountHelper.isBindMobile()) {
            status = 3;
            tvCurrent.setVisibility(View.VISIBLE);
            tvCurrent.setText("已绑定手机：" + BookStringUtil.mobileFormat(AccountHelper.getUser().getMobile()));
            // With a number bound, the form stays hidden until refreshUI(1).
            llForm.setVisibility(View.GONE);
            btnSubmit.setText("更换手机号");
        } else {
            status = 0;
            btnSubmit.setText("绑定");
        }
    }

    @Override
    public void refreshUI(int code) {
        // Only code 1 changes anything: the form reopens for a new number, without the password
        // field.
        if (code == 1) {
            status = 1;
            tvCurrent.setVisibility(View.GONE);
            llForm.setVisibility(View.VISIBLE);
            editPhone.setHint("请输入新手机号");
            editPwd.setVisibility(View.GONE);
            btnSubmit.setText("确定");
        }
    }

    @Override
    protected void sendCode(String phone) {
        presenter.sendPhoneCode(phone);
    }

    @Override
    protected void submit() {
        // The one number field is the number to bind (status 0) or the new one (status 1); the
        // presenter picks by status.
        String phone = text(editPhone);
        presenter.bindPhone(phone, text(editPwd), phone, text(editCode), status);
    }
}
