package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseLodingView;

public class ModifyPasswordContract {

    public interface View extends MvpBaseLodingView {

        void verifyReset();

    }

    public interface Presenter extends MvpPresenter<View> {

        void sendPhoneCode(String phone);

        /**
         * Despite its name, takes the phone, new password and code for this screen.
         */
        void register(String phoneNum ,String passWord,String verifyCode);

    }


    public interface CallBack {

    }

}
