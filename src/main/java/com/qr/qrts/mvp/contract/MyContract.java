/*
 * Contract for a user page: the presenter sets the sex preference and handles signing, and the
 * view shows a Sign dialog, toggles the sign view and refreshes.
 */
package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.data.entity.Sign;
import com.qr.qrts.mvp.MvpBaseView;

public class MyContract {

    public interface View extends MvpBaseView {

        void showSignDialog(Sign sign);

        void changeSignView(boolean done);

        void refreshUI();
    }

    public interface Presenter extends MvpPresenter<View> {


        /**
         * true selects girl, false selects boy.
         */
        void selectSex(boolean girl);

        void sign();
    }


    public interface CallBack {

    }

}
