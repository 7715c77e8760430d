/*
 * Contract for a book-detail screen: the presenter exposes the book, its detail, comments and
 * chapter catalog, and handles collecting, play and pause, next and previous chapter, catalog sort
 * order and chapter lookups; the view gets matching updates for loading, play state, progress,
 * time text, catalog refresh and dialogs.
 */
package com.qr.qrts.mvp.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.BookDetail;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.data.entity.Comment;
import com.qr.qrts.mvp.MvpBaseView;

import java.util.List;

public class BookDetailContract {

    public interface View extends MvpBaseView {

        /**
         * This View extends only MvpBaseView, so it declares its own error, loading, progress and
         * refresh hooks instead of taking them from the load-more or refresh bases.
         */
        void showErrorView(int errorCode);

        void showLoading();

        void hideLoading();

        void refreshUI();

        void showProgressBar();

        void hideProgressBar();

        void changeCollectBtn(boolean add);

        void changePlayView(boolean play);

        void refreshCatalogAdapter();

        void showChapterDialog();

        void refreshUIAfterLoadChapter();

        void setPlayProgress(int progress);

        void setPlaySecondProgress(int progress);

        void setPlayTimeStr(String timeStr);

        void changeCatalogRefreshView(boolean loading);

        void refreshLocationPostion(int position);
    }

    public interface Presenter extends MvpPresenter<View> {

        BookDetail getBookDetail();

        Book getBook();

        List<Comment> getComments();

        void refresh(long bookId);

        void collect(Book book);

        void playOrPause();

        /**
         * android.view.View is written in full because the nested View interface shadows it; the
         * catalog handler below does the same.
         */
        void dealWithRecycleItemClick(BaseQuickAdapter adapter, android.view.View view, int position);

        void dealWithCatalogItemClick(BaseQuickAdapter adapter, android.view.View view, int position);

        void loadCatalog(long sort);

        void sortAsc();

        void sortDesc();

        int getChapterCount();

        List<Chapter> getChapters();

        /**
         * Chapters can be found by cid or by int sort, and getPositionByCid maps a cid to a list
         * position.
         */
        Chapter getChapterByCid(long cid);

        Chapter getChapterBySort(int sort);

        void playNext();

        void playPrevious();

        void startUpdateProgress();

        void stopUpdateProgress();

        void requestCatalog(final long bookId);


        int getPositionByCid(long cid);

        void dealWithLock();

        void catalogLocation();
    }


    public interface CallBack {

    }

}
