package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

public class FeedBackContract {

    public interface View extends MvpBaseView {


    }

    public interface Presenter extends MvpPresenter<View> {

        /**
         * Sends feedback made of the question text, its type and a phone or QQ contact.
         */
        void send(String question, String type, String connect);
    }


    public interface CallBack {

    }

}
