/*
 * Contract for a paged book list by category: the presenter pages with ClassifyParam and returns
 * List<Book>, and it also loads separate Classify head data that the view shows through
 * showHeadUI.
 */
package com.qr.qrts.mvp.contract;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Classify;
import com.qr.qrts.data.httpparam.ClassifyParam;
import com.qr.qrts.mvp.MvpBaseLoadMorePresenter;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;

import java.util.List;

public class ClassifyContract {

    public interface View extends MvpBaseLoadMoreView {
        void showHeadUI();
    }

    public interface Presenter extends MvpBaseLoadMorePresenter<ClassifyParam,List<Book>, View> {
        void requestHeadData();

        Classify getHeadData();

        /**
         * Overloads the inherited refresh(P) with an isNew flag; both versions stay on the
         * interface, so an implementation must provide each.
         */
        void refresh(ClassifyParam params, boolean isNew);
    }


    public interface CallBack {

    }

}
