/*
 * Paged search contract whose data is a ResponsePageRecords<Book> page rather than a plain list,
 * paged with SearchParam; a separate like list is requested with requestLike, read with
 * getLikeData, and shown on the view or reported there by int error code.
 */
package com.qr.qrts.mvp.contract;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.httpparam.SearchParam;
import com.qr.qrts.mvp.MvpBaseLoadMorePresenter;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;
import com.qr.qrts.net.entity.ResponsePageRecords;

import java.util.List;

public class SearchResultContract {

    public interface View extends MvpBaseLoadMoreView {


        void showLikeView();

        void showLikeViewError(int errorCode);
    }

    public interface Presenter extends MvpBaseLoadMorePresenter<SearchParam,ResponsePageRecords<Book>,View> {
        void requestLike();

        List<Book> getLikeData();
    }


    public interface CallBack {

    }

}
