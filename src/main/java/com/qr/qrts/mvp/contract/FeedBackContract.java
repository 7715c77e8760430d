package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

public class FeedBackContract {

    public interface View extends MvpBaseView {


    }

    public interface Presenter extends MvpPresenter<View> {

        /**
         * Sends feedback made of a type, a QQ number and the text content.
         */
        void send(String type, String qq, String content);
    }


    public interface CallBack {

    }

}
