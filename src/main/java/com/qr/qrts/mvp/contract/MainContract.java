/*
 * Contract for the main screen: the presenter handles exit, version and permission checks, saving
 * play progress and play history, auto-lock, and incoming Intents from a scheme link or a push;
 * the view only shows or hides a small control.
 */
package com.qr.qrts.mvp.contract;

import android.content.Intent;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.mvp.MvpBaseView;

public class MainContract {

    public interface View extends MvpBaseView {
        void showSmallControl();

        void hideSmallControl();
    }

    public interface Presenter extends MvpPresenter<View> {


        void dealWithExit();

        void checkVersion();

        void savePlayProgrees();

        void savePlayFoot();

        /**
         * Same cid lookup signature as the book-detail presenter.
         */
        Chapter getChapterByCid(long cid);

        void checkPermission();

        void handleScheme(Intent intent);

        void handleJpush(Intent intent);

        void dealWithAutoLock();
    }


    public interface CallBack {

    }

}
