/*
 * Checks a book comment and sends its book id, text and star rating to the server, closing the
 * screen when the server reports success.
 */
package com.qr.qrts.mvp.presenter;

import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Comment;
import com.qr.qrts.mvp.contract.CommentContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Locale;

public class CommentPresenter extends MvpBasePresenter<CommentContract.View> implements CommentContract.Presenter,
        CommentContract.CallBack {

    /**
     * Tag attached to the request, which lets OkGo find or cancel it by this name.
     */
    private static final String REQUEST_FEEDBACK = "feedback";

    @Override
    public void send(Comment comment) {
        // Checks run in order, and each failure shows a toast and returns before any request. A
        // star value of 0 means no rating was chosen; then the text must be non-empty and at most
        // 500 chars as counted by String.length().
        if (comment.getStar() == 0) {
            ToastUtils.showToast("请选个评分吧~");
            return;
        }

        if (TextUtils.isEmpty(comment.getMess())) {
            ToastUtils.showToast("写点什么吧~");
            return;
        }

        if (comment.getMess().length() > 500) {
            ToastUtils.showToast(String.format(Locale.getDefault(), "不能超过%d个字", 500));
            return;
        }

        // LinkedHashMap keeps the parameters in the order bid, mess, star.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("bid", String.valueOf(comment.getBid()));
        params.put("mess", comment.getMess());
        params.put("star", String.valueOf(comment.getStar()));

        OkGo.<RootResponse>get(Url.URL_COMMENT_BOOKS_SEND)
                .tag(REQUEST_FEEDBACK)
                .params(params)
                .execute(new JsonCallback<RootResponse>() {
                    @Override
                    public void onSuccess(Response<RootResponse> response) {
                        ToastUtils.showToast(response.body().msg);
                        // The server message is always shown; only code 1 closes the activity.
                        if (response.body().code == 1) {
                            ifViewAttached(commentView -> commentView.context().finish());
                        }
                    }
                });
    }
}
