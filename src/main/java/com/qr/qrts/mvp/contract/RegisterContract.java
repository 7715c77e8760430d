/*
 * Contract for phone registration: the presenter sends a code and registers with the password, a
 * repeated password, the code and an agreement flag, and the view can reset verification through
 * verifyReset.
 */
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
         * isAgreeAgreement carries whether the user accepted the rules before registering.
         */
        void register(String phoneNum,String passWord,String passWordAgain,String verifyCode,boolean isAgreeAgreement);
    }


    public interface CallBack {

    }

}
