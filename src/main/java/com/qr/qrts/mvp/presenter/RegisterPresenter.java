/*
 * Checks the registration form, then posts phone, password, code and device id to the register
 * endpoint. On success it returns the new user to the calling screen. The check order is phone,
 * password, repeated password, equality, code and agreement; the first failure toasts and stops
 * before any request. sendPhoneCode asks for a code of type "reg", and on failure lets the view
 * reset itself. The loading indicator is shown when the request starts and hidden on error or
 * success, and view calls are made only while a view is attached.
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
import com.qr.qrts.mvp.contract.RegisterContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.AppUtils;
import com.qr.qrts.util.RegexUtils;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.ToastUtils;

public class RegisterPresenter extends MvpBasePresenter<RegisterContract.View> implements RegisterContract.Presenter,
        RegisterContract.CallBack {
    @Override
    public void register(String phoneNum, String passWord, String passWordAgain, String verifyCode, boolean isAgreeAgreement) {
        if (!RegexUtils.checkMobile(phoneNum)) {
            ToastUtils.showToast(R.string.moblie_error);
            return;
        }
        // Needs a non-null password of at least 6 characters. A 5-character password stops here,
        // even if both entries match.
        if (TextUtils.isEmpty(passWord) || passWord.length() < 6) {
            ToastUtils.showToast(R.string.password_error);
            return;
        }
        // An empty repeat gets its own message before equality is checked. equals is exact, so a
        // trailing space or different case fails.
        if (TextUtils.isEmpty(passWordAgain)) {
            ToastUtils.showToast(R.string.password_again_error);
            return;
        }
        if (!passWord.equals(passWordAgain)) {
            ToastUtils.showToast(R.string.password_no_equal_error);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(R.string.verify_error);
            return;
        }
        // Agreement is checked last, so it is reported only once every field is valid.
        if (!isAgreeAgreement) {
            ToastUtils.showToast("请同意奇热听书用户服务协议");
            return;
        }

        // The device param comes from SystemUtils.getIMEI with the application context rather than
        // the view's context.
        OkGo.<RootResponse<UserInfo>>post(Url.URL_LOGIN_REGIST)
                .params("phoneNum", phoneNum)
                .params("password", passWord)
                .params("verifyCode", verifyCode)
                .params("device", SystemUtils.getIMEI(AppUtils.getContext()))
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
                        // Result code 2000 carries only the user. Unlike the reset flow, there is
                        // no message extra.
                        ifViewAttached(view -> {
                            view.hideLoading();
                            Intent result = new Intent();
                            result.putExtra("arg_user", response.body().data);
                            view.context().setResult(2000, result);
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
        // The code request is the same as the reset screen's except for type "reg".
        OkGo.<RootResponse<Object>>post(Url.URL_LOGIN_PHONE_CODE)
                .params("phoneNum", phoneNum)
                .params("type", "reg")
                .execute(new JsonCallback<RootResponse<Object>>() {
                    @Override
                    public void onError(Response<RootResponse<Object>> response) {
                        super.onError(response);
                        ifViewAttached(RegisterContract.View::verifyReset);
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<Object>> response) {
                        ToastUtils.showToast(response.body().msg);
                    }
                });
    }
}
