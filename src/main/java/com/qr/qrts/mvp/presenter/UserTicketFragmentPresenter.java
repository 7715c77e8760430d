/*
 * Loads a user's ticket records page by page for a load-more list view and reports each outcome to
 * the attached view. refresh fetches page 0, showing a cached copy first on the first call, and
 * sets the page counter. loadingNext then requests the counter's page and advances it on success.
 * Both store the latest response's records in data, which getData hands to the view, and both send
 * the pull value from the PageParam given to refresh.
 */
package com.qr.qrts.mvp.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.UserTicketRecord;
import com.qr.qrts.data.httpparam.base.PageParam;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;
import com.qr.qrts.mvp.contract.UserTicketFragmentContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.ResponseRecords;
import com.qr.qrts.net.entity.RootResponse;

import java.util.List;

public class UserTicketFragmentPresenter extends MvpBasePresenter<UserTicketFragmentContract.View> implements UserTicketFragmentContract.Presenter, UserTicketFragmentContract.CallBack {
    /**
     * Next page index for loadingNext. It is set to 1 after a non-empty refresh and raised by one
     * after each non-empty next page, so pages go 0, 1, 2 and so on.
     */
    private int currentPage;
    private PageParam mParam;
    /**
     * Holds only the records of the most recent successful response. Each page replaces the
     * previous list rather than adding to it, and the field is null until the first response
     * arrives.
     */
    private List<UserTicketRecord> data;
    /**
     * Set once the first cached page has been shown, so later refreshes on this presenter skip
     * their cache hit and wait for the network.
     */
    private boolean isInitCache;


    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {


    }

    /**
     * database or net
     * @return data
     */
    @Override
    public List<UserTicketRecord> getData() {
        return data;
    }

    @Override
    public void refresh(PageParam parm) {
        // Kept so loadingNext can send the same pull value, which means loadingNext needs refresh
        // to have run first.
        this.mParam = parm;
        OkGo.<RootResponse<ResponseRecords<UserTicketRecord>>>get(Url.URL_USER_COUPON_RECORD)
                .params("pull", mParam.pull)
                .params("page", 0)
                .cacheKey(Url.URL_USER_COUPON_RECORD + 0)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<ResponseRecords<UserTicketRecord>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<UserTicketRecord>>> response) {
                        super.onError(response);
                        // 1001 is sent when nothing has been loaded yet, and 1000 when earlier
                        // records are still held.
                        if (data == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        }else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }


                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<UserTicketRecord>>> response) {
                        data = response.body().data.records;
                        // An empty or missing record list leaves currentPage unchanged and shows
                        // the no-data state.
                        if (data != null && data.size() > 0){
                            currentPage = 1;
                            ifViewAttached(MvpBaseLoadMoreView::refreshUI);
                        }else {
                            ifViewAttached(MvpBaseLoadMoreView::refreshUINoData);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<RootResponse<ResponseRecords<UserTicketRecord>>> response) {
                        super.onCacheSuccess(response);
                        // With FIRST_CACHE_THEN_REQUEST the cached body arrives here before the
                        // network reply. It is passed to onSuccess only once per presenter, and
                        // the network onSuccess then overwrites data.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }
                });

    }

    @Override
    public void loadingNext() {
        OkGo.<RootResponse<ResponseRecords<UserTicketRecord>>>get(Url.URL_USER_COUPON_RECORD)
                .params("pull", mParam.pull)
                .params("page", currentPage)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<RootResponse<ResponseRecords<UserTicketRecord>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<UserTicketRecord>>> response) {
                        super.onError(response);
                        ifViewAttached(view -> view.showErrorView(1002));
                    }


                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<UserTicketRecord>>> response) {
                        data = response.body().data.records;
                        // For example, after refresh currentPage is 1. A non-empty page 1 makes it
                        // 2, while an empty page leaves it at 1 and reports that there is no more
                        // data.
                        if (data != null && data.size() > 0){
                            currentPage = currentPage + 1;
                            ifViewAttached(MvpBaseLoadMoreView::refreshUILoadMore);
                        }else {
                            ifViewAttached(MvpBaseLoadMoreView::refreshUINoMore);
                        }
                    }
                });
    }
}
