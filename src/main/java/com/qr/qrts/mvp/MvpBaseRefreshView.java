/*
 * View contract for refresh screens: show an error by int code, or redraw.
 */
package com.qr.qrts.mvp;

public interface MvpBaseRefreshView extends MvpBaseView {
    void showErrorView(int code );

    void refreshUI();
}
