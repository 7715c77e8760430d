/*
 * Contract for settings: the presenter computes and clears the cache, toggles the auto and push
 * switches and exits, while the view shows cache text and a dialog and can hide the exit label.
 */
package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

public class SettingContract {

    public interface View extends MvpBaseView {


        void refreshCache(String text);

        void showDialog();

        void hidDialog();

        void hideTvExit();
    }

    public interface Presenter extends MvpPresenter<View> {
        void computeCache();

        void switchAuto(boolean open);

        void switchJupsh(boolean open);

        void cleanCache();

        void exit(android.view.View view);
    }


    public interface CallBack {

    }

}
