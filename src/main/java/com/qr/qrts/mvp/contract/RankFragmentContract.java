/*
 * Paged rank-list contract: the presenter pages with RankParam and returns List<Book>, using only
 * the base load-more presenter and view methods.
 */
package com.qr.qrts.mvp.contract;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.httpparam.RankParam;
import com.qr.qrts.mvp.MvpBaseLoadMorePresenter;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;

import java.util.List;

public class RankFragmentContract {

    public interface View extends MvpBaseLoadMoreView {


    }

    public interface Presenter extends MvpBaseLoadMorePresenter<RankParam,List<Book>,View> {

    }


    public interface CallBack {

    }

}
