/*
 * Contract for a search screen that switches between a hot-and-history view and a result view for
 * a key; search takes no argument, and the view exposes the typed text through getSearchText.
 */
package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.mvp.MvpBaseView;

public class SearchContract {

    public interface View extends MvpBaseView {
        void showHotHistoryView();

        void showResultView(String key);

        String getSearchText();
    }

    public interface Presenter extends MvpPresenter<View> {


        void search();
    }


    public interface CallBack {

    }

}
