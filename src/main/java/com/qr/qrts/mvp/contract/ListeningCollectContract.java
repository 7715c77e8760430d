/*
 * Contract for a collected-books list with a manage mode for deleting. The presenter loads,
 * updates and deletes books and keeps a delete selection separate from getData, while the view
 * shows the login, manage, select-all and selection states. constructData takes its List<Book> as
 * an argument instead of reading getData.
 */
package com.qr.qrts.mvp.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.adapter.CollectMultipleItem;
import com.qr.qrts.mvp.MvpBaseLodingView;

import java.util.List;

public class ListeningCollectContract {

    public interface View extends MvpBaseLodingView {
        void refreshUI();

        void showNoLoginView();

        void refreshUpdateUI();

        void changeManageUI(boolean manage);

        /**
         * Gets the current delete selection as a list of books, the same type getDelBooks returns.
         */
        void changeItemClickeUI(List<Book> delBooks);

        void changeAllSelectUI(boolean allSelect);

        void changeDelbtn(int size);


    }

    public interface Presenter extends MvpPresenter<View> {
        List<Book> getData();

        int getDataSize();

        void loadData();

        void delBooks();

        void updateBooks();

        void dealwithManage();

        void resetManage();

        /**
         * android.view.View is written in full because the nested View interface shadows it.
         */
        void dealWithRecycleItemClick(BaseQuickAdapter adapter, android.view.View view, int position);

        List<CollectMultipleItem> constructData(List<Book> data);

        void allSelect();

        List<Book> getDelBooks();
    }


    public interface CallBack {

    }

}
