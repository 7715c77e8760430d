package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseLodingView;

public class RegisterContract {

    public interface View extends MvpBaseLodingView {

        void verifyReset();

    }

    public interface Presenter extends MvpPresenter<View> {

        void sendPhoneCode(String phone);

        /**
         * rule carries whether the user accepted the rules before registering.
         */
        void register(String userName,String code,String pwd,String inviteCode,boolean rule);
    }


    public interface CallBack {

    }

}
