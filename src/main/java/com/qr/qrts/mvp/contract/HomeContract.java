/*
 * Contract for a refresh screen holding one Home value, which constructData turns into
 * HomeMultipleItem rows; the presenter also handles child clicks, banner clicks by position and
 * sex changes, and it can ask the view for a rank-more id string.
 */
package com.qr.qrts.mvp.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.data.entity.Home;
import com.qr.qrts.data.entity.adapter.HomeMultipleItem;
import com.qr.qrts.mvp.MvpBaseRefreshPresenter;
import com.qr.qrts.mvp.MvpBaseRefreshView;

import java.util.List;

public class HomeContract {

    public interface View extends MvpBaseRefreshView {

        String getRankMoreId();
    }

    public interface Presenter extends MvpBaseRefreshPresenter<View,Home> {
        /**
         * Child-click counterpart to the inherited dealWithRecycleItemClick.
         */
        void dealWithRecycleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position);

        List<HomeMultipleItem> constructData();

        void dealWithSexChange();

        void bannerClick(int position);
    }


    public interface CallBack {

    }

}
