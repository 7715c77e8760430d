/*
 * Reads the search text from the view. When the text is non-empty, it shows the result view and
 * posts a SearchEvent with code 100001 and that text. Null or empty text only shows a toast.
 */
package com.qr.qrts.mvp.presenter;

import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.qr.qrts.data.event.SearchEvent;
import com.qr.qrts.mvp.contract.SearchContract;
import com.qr.qrts.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SearchPresenter extends MvpBasePresenter<SearchContract.View> implements SearchContract.Presenter,
        SearchContract.CallBack {
    @Override
    public void search() {
        // Nothing happens when no view is attached, because the text is read from the view.
        ifViewAttached(view -> {
            String key = view.getSearchText();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.showToast("请输入搜索内容");
            } else {
                view.showResultView(key);
                EventBus.getDefault().post(new SearchEvent(100001, key));
            }
        });
    }
}
