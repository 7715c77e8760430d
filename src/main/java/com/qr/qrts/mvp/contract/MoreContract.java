/*
 * Paged book-list contract that adds nothing to the base load-more pair; MoreParam drives paging
 * and the data is List<Book>.
 */
package com.qr.qrts.mvp.contract;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.httpparam.MoreParam;
import com.qr.qrts.mvp.MvpBaseLoadMorePresenter;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;

import java.util.List;

public class MoreContract {

    public interface View extends MvpBaseLoadMoreView {


    }

    public interface Presenter extends MvpBaseLoadMorePresenter<MoreParam,List<Book>,View> {

    }


    public interface CallBack {

    }

}
