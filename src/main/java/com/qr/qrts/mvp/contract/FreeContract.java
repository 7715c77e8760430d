/*
 * Contract for a refresh screen whose data is a single Free value; constructFreeData turns it into
 * FreeMultipleItem rows, and child clicks get their own handler next to the inherited item-click
 * handler.
 */
package com.qr.qrts.mvp.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.data.entity.Free;
import com.qr.qrts.data.entity.adapter.FreeMultipleItem;
import com.qr.qrts.mvp.MvpBaseRefreshPresenter;
import com.qr.qrts.mvp.MvpBaseRefreshView;

import java.util.List;

public class FreeContract {

    public interface View extends MvpBaseRefreshView {


    }

    public interface Presenter extends MvpBaseRefreshPresenter<View,Free> {

        List<FreeMultipleItem> constructFreeData();

        /**
         * android.view.View is written in full because the nested View interface shadows it.
         */
        void dealWithRecycleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position);
    }


    public interface CallBack {

    }

}
