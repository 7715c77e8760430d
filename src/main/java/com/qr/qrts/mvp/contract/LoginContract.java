package com.qr.qrts.mvp.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseLodingView;

public class LoginContract {

    public interface View extends MvpBaseLodingView {
        void showVerifyView();

        /**
         * Shows the verification picture that loadCodePic fetched.
         */
        void refreshVerifyView(Bitmap bitmap);
    }

    public interface Presenter extends MvpPresenter<View> {


        void loginWechat();

        void loadCodePic();

        void loginQQ();

        /**
         * showPwd reports whether the password field is shown in plain text.
         */
        void loginPhone(String phoneNum, String code, String pwd, boolean showPwd);

        /**
         * Receives the activity result so logins that return through another activity can finish.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }


    public interface CallBack {

    }

}
