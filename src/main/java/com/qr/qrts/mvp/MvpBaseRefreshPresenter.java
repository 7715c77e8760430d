/*
 * Presenter contract for a pull-to-refresh screen whose content is one value of type D; unlike the
 * paged variant, refresh takes no parameter and there is no next-page call.
 */
package com.qr.qrts.mvp;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 封装基础的下拉刷新框架
 * @param <V>
 */
public interface MvpBaseRefreshPresenter<V extends MvpView,D> extends MvpPresenter<V> {
    void refresh();

    void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position);

    D getData();
}
