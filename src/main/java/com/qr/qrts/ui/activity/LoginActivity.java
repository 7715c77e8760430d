/*
 * View side of the login flow: it collects the form fields, forwards each click to the presenter,
 * and redraws what the presenter asks for. That means showing and refreshing the picture-code row
 * and showing or hiding a lazily built progress dialog. The presenter holds the flow itself. The
 * only login state kept here is whether the code row is visible, which decides whether the code is
 * required.
 */
package com.qr.qrts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.LoginContract;
import com.qr.qrts.mvp.presenter.LoginPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.util.DialogUtil;

/**
 * Login screen: phone and password (plus the picture code once the server asks for it), WeChat and
 * QQ. Register and reset-password come back through onActivityResult (request 1000), which the
 * presenter turns into a login or a toast; the presenter closes the screen after a login.
 */
public class LoginActivity extends BaseActivity<LoginContract.View, LoginContract.Presenter> implements
        LoginContract.View, View.OnClickListener {

    private EditText editPhone;
    private EditText editPwd;
    private EditText editCode;
    private View llCode;
    private ImageView imgCode;
    /**
     * Created on the first showLoading and reused after that; null until then.
     */
    private Dialog loading;

    @NonNull
    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        editPhone = (EditText) findViewById(R.id.login_edit_phone);
        editPwd = (EditText) findViewById(R.id.login_edit_pwd);
        editCode = (EditText) findViewById(R.id.login_edit_code);
        llCode = findViewById(R.id.login_ll_code);
        imgCode = (ImageView) findViewById(R.id.login_img_code);
        // One listener serves every clickable view, and onClick tells them apart by id, so a new
        // button must be added both here and to the switch.
        for (int id : new int[]{R.id.title_return, R.id.login_btn_login, R.id.login_tv_register, R.id.login_tv_forget,
                R.id.login_tv_wechat, R.id.login_tv_qq, R.id.login_img_code}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            // Phone and code are trimmed, but the password is passed as typed, so leading or
            // trailing spaces count.
            case R.id.login_btn_login:
                // The picture code is required only while its row is shown.
                presenter.loginPhone(editPhone.getText().toString().trim(), editPwd.getText().toString(),
                        editCode.getText().toString().trim(), llCode.getVisibility() == View.VISIBLE);
                break;
            case R.id.login_tv_register:
                // Register and forget-password share request 1000, so their results cannot be told
                // apart by request code alone.
                startActivityForResult(new Intent(this, RegisterActivity.class), 1000);
                break;
            case R.id.login_tv_forget:
                startActivityForResult(new Intent(this, ModifyPasswordActivity.class), 1000);
                break;
            case R.id.login_tv_wechat:
                presenter.loginWechat();
                break;
            case R.id.login_tv_qq:
                presenter.loginQQ();
                break;
            // Tapping the picture asks the presenter for a new one, which comes back through
            // refreshVerifyView.
            case R.id.login_img_code:
                presenter.loadCodePic();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code, so the presenter must do any
        // filtering.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showVerifyView() {
        // Nothing here hides the row again, so once it is shown, every later login attempt
        // requires a code.
        llCode.setVisibility(View.VISIBLE);
        presenter.loadCodePic();
    }

    @Override
    public void refreshVerifyView(Bitmap bitmap) {
        // Called with the bitmap the presenter loaded, replacing the picture currently shown.
        imgCode.setImageBitmap(bitmap);
    }

    @Override
    public void showLoading() {
        // Built once with a fixed message, so repeated login attempts reuse the same dialog.
        if (loading == null) {
            loading = DialogUtil.createProgressDialog(this, "正在登录...");
        }
        DialogUtil.show(loading);
    }

    @Override
    public void hideLoading() {
        // If showLoading never ran, this passes null to DialogUtil.
        DialogUtil.dismiss(loading);
    }
}
