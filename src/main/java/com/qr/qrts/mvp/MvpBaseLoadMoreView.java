/*
 * View callbacks for a paged list: loading and progress indicators, an error view keyed by int
 * code, and list refresh states.
 */
package com.qr.qrts.mvp;

public interface MvpBaseLoadMoreView extends MvpBaseView {
    void showLoading();

    void hideLoading();

    void refreshUINoData();

    void refreshUI();

    void refreshUILoadMore();

    void refreshUINoMore();

    void showErrorView(int code );

    void showProgressBar();

    void hideProgressBar();
}
