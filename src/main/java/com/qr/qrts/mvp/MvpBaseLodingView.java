/*
 * View contract that adds only showLoading and hideLoading to MvpBaseView.
 */
package com.qr.qrts.mvp;

public interface MvpBaseLodingView extends MvpBaseView{
    void showLoading();
    void hideLoading();
}
