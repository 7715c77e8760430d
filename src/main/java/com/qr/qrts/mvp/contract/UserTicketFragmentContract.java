/*
 * Paged contract for ticket records, using the base PageParam and returning
 * List<UserTicketRecord>, with no methods beyond the load-more presenter and view.
 */
package com.qr.qrts.mvp.contract;

import com.qr.qrts.data.entity.UserTicketRecord;
import com.qr.qrts.data.httpparam.base.PageParam;
import com.qr.qrts.mvp.MvpBaseLoadMorePresenter;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;

import java.util.List;

public class UserTicketFragmentContract {

    public interface View extends MvpBaseLoadMoreView {


    }

    public interface Presenter extends MvpBaseLoadMorePresenter<PageParam,List<UserTicketRecord>,View> {

    }


    public interface CallBack {

    }

}
