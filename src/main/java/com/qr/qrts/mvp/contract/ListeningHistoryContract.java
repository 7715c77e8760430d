/*
 * Contract for a listening-history list: the presenter loads, counts and returns books, handles
 * login and item clicks and syncs history, while the view has separate not-logged-in, no-data and
 * refresh states.
 */
package com.qr.qrts.mvp.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.mvp.MvpBaseLodingView;

import java.util.List;

public class ListeningHistoryContract {

    public interface View extends MvpBaseLodingView {
        void showNoLoginView();

        void refreshUI();

        void showNoDataView();
    }

    public interface Presenter extends MvpPresenter<View> {
        int getDataSize();

        void loadData();

        List<Book> getData();

        void dealWithLogin();

        /**
         * android.view.View is written in full because the nested View interface shadows it.
         */
        void dealWithRecycleItemClick(BaseQuickAdapter adapter, android.view.View view, int position);

        void syncHistory();
    }


    public interface CallBack {

    }

}
