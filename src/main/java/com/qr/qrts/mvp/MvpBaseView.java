/*
 * Base of every contract View in this package, reached directly or through the loading, refresh
 * and load-more variants; context() exposes the screen's Activity.
 */
package com.qr.qrts.mvp;

import android.app.Activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface MvpBaseView extends MvpView{
    Activity context();
}
