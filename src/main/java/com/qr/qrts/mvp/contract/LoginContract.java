/*
 * Contract for a login screen offering WeChat, QQ and phone login; the view can show a picture
 * verification code and redraw it from a Bitmap, and loadCodePic requests a new picture.
 */
package com.qr.qrts.mvp.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseLodingView;

public class LoginContract {

    public interface View extends MvpBaseLodingView {
        void showVerifyView();

        void refreshVerifyView(Bitmap bitmap);
    }

    public interface Presenter extends MvpPresenter<View> {


        void loginWechat();

        void loadCodePic();

        void loginQQ();

        /**
         * isKaptchaField reports whether the picture code field is shown (and so required).
         */
        void loginPhone(String phoneNum, String pwd, String code, boolean isKaptchaField);

        /**
         * Takes Activity result arguments, so the hosting screen has to forward its results here
         * for them to reach the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }


    public interface CallBack {

    }

}
