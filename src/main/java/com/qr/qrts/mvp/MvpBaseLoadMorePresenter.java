/*
 * Presenter contract for paged lists: P is the PageParam request type, D the loaded data, V the
 * attached view.
 */
package com.qr.qrts.mvp;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.qr.qrts.data.httpparam.base.PageParam;

/**
 * 自定义basePresenter封装分页加载
 * @param <P>
 */
public interface MvpBaseLoadMorePresenter<P extends PageParam,D,V extends MvpView> extends MvpPresenter<V> {
    /**
     * refresh gets a new page parameter while loadingNext gets none, so the paging state stays
     * inside the presenter.
     */
    void refresh(P params);

    void loadingNext();

    void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position);

    D getData();
}
