package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseLodingView;

public class BindMobileContract {

    public interface View extends MvpBaseLodingView {

        /**
         * The int code tells the view which outcome of a request to show.
         */
        void refreshUI(int code);

        /**
         * Resets the verification code controls so a new code can be requested.
         */
        void verifyReset();
    }

    public interface Presenter extends MvpPresenter<View> {

        void sendPhoneCode(String phone);

        /**
         * status is passed through as an int selecting how the binding is done.
         */
        void bindPhone(String phoneNum ,String password,String altPhoneNum,String verifyCode,
                       int status);
    }


    public interface CallBack {

    }

}
