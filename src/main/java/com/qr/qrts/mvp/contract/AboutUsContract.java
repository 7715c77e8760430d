/*
 * Groups the View, Presenter and CallBack contracts for the about-us screen; none of the three
 * declares a method of its own.
 */
package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

public class AboutUsContract {

    public interface View extends MvpBaseView {


    }

    public interface Presenter extends MvpPresenter<View> {

    }


    public interface CallBack {

    }

}
