/*
 * Each check that fails shows a toast and returns before any network call. Only input that passes
 * every check becomes a FeedBack sent as request parameters, and the screen closes when the server
 * answers with code 1.
 */
package com.qr.qrts.mvp.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.FeedBack;
import com.qr.qrts.mvp.contract.FeedBackContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.ToastUtils;
import com.qr.qrts.util.user.AccountHelper;

/**
 * Checks user feedback and sends it along with the user id; the type argument is never used.
 */
public class FeedBackPresenter extends MvpBasePresenter<FeedBackContract.View> implements FeedBackContract.Presenter,
        FeedBackContract.CallBack {

    private static final String REQUEST_FEEDBACK = "feedback";

    @Override
    public void send(String question, String type, String connect) {
        // The question must be non-empty and at most 500 chars by String.length().
        if (TextUtils.isEmpty(question)) {
            ToastUtils.showToast("问题描述不能为空");
            return;
        }

        if (question.length() > 500) {
            ToastUtils.showToast("问题描述不能超过500字");
            return;
        }

        if (TextUtils.isEmpty(connect)) {
            ToastUtils.showToast("请留下手机或QQ");
            return;
        }

        // Contact length must be 5 to 11 inclusive: "12345" passes, while "1234" and a
        // 12-character entry are rejected. Only the length is checked, not whether the chars are
        // digits.
        final int minLength = 5;
        final int maxLength = 11;
        if (connect.length() < minLength || connect.length() > maxLength) {
            ToastUtils.showToast("请输入正确的手机或QQ");
            return;
        }

        FeedBack data = new FeedBack();
        data.uid = String.valueOf(AccountHelper.getUserId());
        data.content = question;
        if (TextUtils.isEmpty(connect)) {
            data.other = question;
        } else {
            // The contact is appended in square brackets after the question; for example, question
            // "crash" and contact "12345" give other = "crash[12345]", while content keeps the
            // question alone.
            data.other = question + "[" + connect + "]";
        }
        // Sent as a GET tagged "feedback", so OkGo can cancel it by that tag; the parameters come
        // from FeedBack.toParams().
        OkGo.<RootResponse>get(Url.URL_FEED_BACK)
                .tag(REQUEST_FEEDBACK)
                .params(data.toParams())
                .execute(new JsonCallback<RootResponse>() {
                    @Override
                    public void onSuccess(Response<RootResponse> response) {
                        // The server message is shown whatever the code; only code 1 closes the
                        // activity.
                        ToastUtils.showToast(response.body().msg);
                        if (response.body().code == 1) {
                            ifViewAttached(new ViewAction<FeedBackContract.View>() {
                                @Override
                                public void run(@NonNull FeedBackContract.View view) {
                                    view.context().finish();
                                }
                            });
                        }
                    }
                });
    }
}
