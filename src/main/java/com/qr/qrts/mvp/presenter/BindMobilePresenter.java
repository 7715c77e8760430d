/*
 * Checks a phone number, a verification code and, for status 0, a password, then posts them to the
 * bind-phone endpoint; on success it writes the posted number into the stored user and calls
 * finish() on the view's context. bindPhone picks which number to send by status, and
 * sendPhoneCode requests a code of type "bind". Loading is shown when the bind request starts and
 * hidden on error or success, and every view call runs only while a view is attached.
 */
package com.qr.qrts.mvp.presenter;

import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qr.qrts.R;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.UserInfo;
import com.qr.qrts.mvp.MvpBaseLodingView;
import com.qr.qrts.mvp.contract.BindMobileContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.RegexUtils;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

public class BindMobilePresenter extends MvpBasePresenter<BindMobileContract.View> implements BindMobileContract.Presenter, BindMobileContract.CallBack {

	@Override
	public void bindPhone(String phoneNum, String password, String altPhoneNum, String verifyCode, int status) {
		// Status 0 sends phoneNum, status 1 sends altPhoneNum, status 3 makes no request and only
		// refreshes the view with 1, and any other value does nothing.
		if (status == 0) {
			bindRequest(phoneNum, password, verifyCode, status);
		} else if (status == 3) {
			ifViewAttached(view -> view.refreshUI(1));
		} else if (status == 1) {
			bindRequest(altPhoneNum, password, verifyCode, status);
		}
	}

	private void bindRequest(String phoneNum, String password, String verifyCode, int status) {
		if (!RegexUtils.checkMobile(phoneNum)) {
			ToastUtils.showToast(R.string.moblie_error);
			return;
		}
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showToast(R.string.verify_error);
			return;
		}
		// The password is required only for status 0; for status 1 it is still posted, even if
		// empty.
		if (status == 0 && TextUtils.isEmpty(password)) {
			ToastUtils.showToast(R.string.bind_edit_set_login_pwd_hint);
			return;
		}
		OkGo.<RootResponse<UserInfo>>post(Url.URL_LOGIN_BINDPHONE)
				.params("phoneNum", phoneNum)
				.params("password", password)
				.params("verifyCode", verifyCode)
				.params("status", status)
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
						// Updating and saving the stored user happens only if a view is still
						// attached, and the number saved is the one posted, so altPhoneNum for
						// status 1.
						ifViewAttached(view -> {
							ToastUtils.showToast(response.body().msg);
							view.hideLoading();
							UserInfo userInfo = AccountHelper.getUser();
							userInfo.setMobile(phoneNum);
							AccountHelper.saveUser(userInfo);
							AccountHelper.refreshUser();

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
		OkGo.<RootResponse<Object>>post(Url.URL_LOGIN_PHONE_CODE)
				.params("phoneNum", phoneNum)
				.params("type", "bind")
				.execute(new JsonCallback<RootResponse<Object>>() {
					@Override
					public void onError(Response<RootResponse<Object>> response) {
						super.onError(response);
						// Only a failed send resets the verification control; a successful one
						// just shows the server message.
						ifViewAttached(BindMobileContract.View::verifyReset);
					}

					@Override
					public void onSuccess(Response<RootResponse<Object>> response) {
						ToastUtils.showToast(response.body().msg);
					}
				});
	}
}
