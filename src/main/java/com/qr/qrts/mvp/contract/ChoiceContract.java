/*
 * Contract for a screen whose presenter takes raw clicks through handleClick; its View adds
 * nothing to MvpBaseView.
 */
package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

public class ChoiceContract {

    public interface View extends MvpBaseView {


    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * Fully qualified because the nested View interface shadows android.view.View in this
         * file.
         */
        void handleClick(android.view.View view);
    }


    public interface CallBack {

    }

}
