/*
 * Refresh contract whose single data value is a SearchHot, plus search history: the presenter
 * loads history, saves it by key and clears it, and the view receives the history list to show.
 */
package com.qr.qrts.mvp.contract;

import com.qr.qrts.data.entity.SearchHistory;
import com.qr.qrts.data.entity.SearchHot;
import com.qr.qrts.mvp.MvpBaseRefreshPresenter;
import com.qr.qrts.mvp.MvpBaseRefreshView;

import java.util.List;

public class SearchHotContract {

    public interface View extends MvpBaseRefreshView {
        void showHistoryView(List<SearchHistory> histories);
    }

    public interface Presenter extends MvpBaseRefreshPresenter<View,SearchHot> {
        void loadHistory();

        void saveHistory(String key);

        void cleanHistory();
    }


    public interface CallBack {

    }

}
