/*
 * Checks a phone number, new password and verification code, then posts a password reset and
 * returns the resulting user to the calling screen. It also asks the server for a verification
 * code of type "reset". Both methods check their input first: they toast the first failure and
 * return without any network call. The reset request shows the view's loading indicator when it
 * starts and hides it on error or success. Every view access goes through ifViewAttached, so a
 * callback that arrives after the view has detached does nothing.
 */
package com.qr.qrts.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.UserInfo;
import com.qr.qrts.mvp.MvpBaseLodingView;
import com.qr.qrts.mvp.contract.ModifyPasswordContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.RegexUtils;
import com.qr.qrts.util.ToastUtils;

public class ModifyPasswordPresenter extends MvpBasePresenter<ModifyPasswordContract.View> implements ModifyPasswordContract.Presenter, ModifyPasswordContract.CallBack {

    @Override
    public void register(String phoneNum, String passWord, String verifyCode) {
        // Checks run in order and stop at the first failure, so only one toast appears. For
        // example, a valid phone with a 5-character password shows only the password error, and
        // the code is never checked.
        if (!RegexUtils.checkMobile(phoneNum)) {
            ToastUtils.showToast(R.string.moblie_error);
            return;
        }
        // TextUtils.isEmpty is true for null as well as "", so length() is never called on null.
        // Any password of 6 or more characters passes.
        if (TextUtils.isEmpty(passWord) || passWord.length() < 6) {
            ToastUtils.showToast(R.string.password_error);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(R.string.verify_error);
            return;
        }

        // Sends the phone, new password and code as request params to the reset endpoint. The body
        // must carry both msg and data for onSuccess.
        OkGo.<RootResponse<UserInfo>>post(Url.URL_LOGIN_RESETPASSWORD)
                .params("phoneNum", phoneNum)
                .params("password", passWord)
                .params("verifyCode", verifyCode)
                .execute(new JsonCallback<RootResponse<UserInfo>>() {
                    @Override
                    public void onStart(Request<RootResponse<UserInfo>, ? extends Request> request) {
                        super.onStart(request);
                        ifViewAttached(MvpBaseLodingView::showLoading);
                    }

                    @Override
                    public void onError(Response<RootResponse<UserInfo>> response) {
                        super.onError(response);
                        ifViewAttached(MvpBaseLodingView::hideLoading);
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<UserInfo>> response) {
                        // On success the server message and user go into an Intent, which is
                        // returned with result code 2001 before the screen finishes. The caller
                        // reads both extras from its activity result.
                        ifViewAttached(view -> {
                            view.hideLoading();
                            Intent result = new Intent();
                            result.putExtra("arg_msg", response.body().msg);
                            result.putExtra("arg_user", response.body().data);
                            view.context().setResult(2001, result);
                            view.context().finish();
                        });
                    }
                });
    }

    @Override
    public void sendPhoneCode(String phoneNum) {
        if (!RegexUtils.checkMobile(phoneNum)) {
            ToastUtils.showToast(R.string.moblie_error);
            return;
        }

        // The type param "reset" is the only difference from the register screen's code request.
        // On failure the view's verifyReset is called; on success the server message is toasted.
        OkGo.<RootResponse<Object>>post(Url.URL_LOGIN_PHONE_CODE)
                .params("phoneNum", phoneNum)
                .params("type", "reset")
                .execute(new JsonCallback<RootResponse<Object>>() {
                    @Override
                    public void onError(Response<RootResponse<Object>> response) {
                        super.onError(response);
                        ifViewAttached(ModifyPasswordContract.View::verifyReset);
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<Object>> response) {
                        ToastUtils.showToast(response.body().msg);
                    }
                });
    }
}
