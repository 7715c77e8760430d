/*
 * Contract for a splash screen whose presenter only checks permissions; the View adds nothing.
 */
package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

public class SplashContract {

    public interface View extends MvpBaseView {


    }

    public interface Presenter extends MvpPresenter<View> {

        void checkPermission();
    }


    public interface CallBack {

    }

}
