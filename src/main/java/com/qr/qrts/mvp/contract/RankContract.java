/*
 * Contract for a rank screen; none of its three interfaces adds a method.
 */
package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

public class RankContract {

    public interface View extends MvpBaseView {


    }

    public interface Presenter extends MvpPresenter<View> {


    }


    public interface CallBack {

    }

}
