/*
 * Handles sign-in and the sex preference for the profile view. sign sends a logged-out user to the
 * login screen without calling the server. On a successful response it updates the stored user,
 * shows the returned Sign in a dialog and then refreshes the user. selectSex saves the choice and
 * posts SexChangeEvent on the default EventBus so that subscribers are notified.
 */
package com.qr.qrts.mvp.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Sign;
import com.qr.qrts.data.entity.UserInfo;
import com.qr.qrts.data.event.SexChangeEvent;
import com.qr.qrts.mvp.contract.MyContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.SystemUtils;
import com.qr.qrts.util.user.AccountHelper;

import org.greenrobot.eventbus.EventBus;

public class MyPresenter extends MvpBasePresenter<MyContract.View> implements MyContract.Presenter, MyContract.CallBack {

    @Override
    public void sign() {
        if (!AccountHelper.isLogin()) {
            ifViewAttached(view -> IntentUtil.toLoginActivity(view.context()));
            return;
        }
        OkGo.<RootResponse<Sign>>get(Url.URL_SIGN).execute(new JsonCallback<RootResponse<Sign>>() {
            @Override
            public void onSuccess(Response<RootResponse<Sign>> response) {
                Sign sign = response.body().data;
                // The stored user is marked as signed (is_sign 1) and saved only after the server
                // confirms the sign-in, and before the view reads the flag.
                UserInfo user = AccountHelper.getUser();
                user.setIs_sign(1);
                AccountHelper.saveUser(user);
                ifViewAttached(view -> {
                    view.showSignDialog(sign);
                    view.changeSignView(AccountHelper.isSign());
                });
                // Runs last, after the view has already been updated from the local copy.
                AccountHelper.refreshUser();
            }
        });
    }

    @Override
    public void selectSex(boolean girl) {
        // true is stored as 2 and false as 1.
        SystemUtils.putSex(girl ? 2 : 1);
        EventBus.getDefault().post(new SexChangeEvent());
    }
}
