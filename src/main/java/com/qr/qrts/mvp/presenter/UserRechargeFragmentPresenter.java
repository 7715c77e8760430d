/*
 * Loads the user's recharge records page by page for a list view. refresh stores the page
 * parameters and loads page 0, first from the local cache and then from the network. loadingNext
 * uses the stored parameters and currentPage to fetch later pages with no cache, so refresh must
 * run before it. Each successful response replaces data, which the view reads back through
 * getData, and row clicks have no effect.
 */
package com.qr.qrts.mvp.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.UserRechargeRecord;
import com.qr.qrts.data.httpparam.base.PageParam;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;
import com.qr.qrts.mvp.contract.UserRechargeFragmentContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.ResponseRecords;
import com.qr.qrts.net.entity.RootResponse;

import java.util.List;

/**
 * <p>
 * 事件操作的实际完成者
 */
public class UserRechargeFragmentPresenter extends MvpBasePresenter<UserRechargeFragmentContract.View>
        implements UserRechargeFragmentContract.Presenter, UserRechargeFragmentContract.CallBack {

    /**
     * Once set, later cache hits in refresh are ignored, so only the first cached page in this
     * presenter's life is shown.
     */
    private boolean isInitCache;
    /**
     * Records of the latest page only; both refresh and loadingNext overwrite it. It stays null
     * until a response arrives, which onError uses to pick its code.
     */
    private List<UserRechargeRecord> data;
    /**
     * Written by refresh and read by loadingNext, which needs it set first.
     */
    private PageParam mParam;
    /**
     * Next page to request: 1 after page 0 loads, then advanced by each non-empty further page,
     * e.g. 1 becomes 2.
     */
    private int currentPage;

    @Override
    public void refresh(PageParam param) {
        // pull is sent with the first page and, from mParam, with every later one.
        mParam = param;
        // The cache key is the URL plus "0" whatever pull is, so one cached first page is shared
        // by all pull values.
        OkGo.<RootResponse<ResponseRecords<UserRechargeRecord>>>get(Url.URL_USER_RECHARGE_RECORD)
                .params("pull", mParam.pull)
                .params("page", 0)
                .cacheKey(Url.URL_USER_RECHARGE_RECORD + "0")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<ResponseRecords<UserRechargeRecord>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<UserRechargeRecord>>> response) {
                        super.onError(response);
                        // data is still null only before any page has loaded, giving 1001; once a
                        // page is held the view gets 1000.
                        if (data == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        } else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<UserRechargeRecord>>> response) {
                        // Only the records list is kept, replacing the previous one.
                        data = response.body().data.records;
                        // A null or empty list shows the no-data state and leaves currentPage
                        // unchanged.
                        if (data != null && data.size() > 0) {
                            currentPage = 1;
                            ifViewAttached(MvpBaseLoadMoreView::refreshUI);
                        } else {
                            ifViewAttached(MvpBaseLoadMoreView::refreshUINoData);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<RootResponse<ResponseRecords<UserRechargeRecord>>> response) {
                        super.onCacheSuccess(response);
                        // Only the first cache hit is passed to onSuccess; the network result that
                        // follows updates data and the view again.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }
                });
    }

    @Override
    public void loadingNext() {
        // No cache here, so every further page comes from the network.
        OkGo.<RootResponse<ResponseRecords<UserRechargeRecord>>>get(Url.URL_USER_RECHARGE_RECORD)
                .params("pull", mParam.pull)
                .params("page", currentPage)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<RootResponse<ResponseRecords<UserRechargeRecord>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<UserRechargeRecord>>> response) {
                        super.onError(response);
                        ifViewAttached(view -> view.showErrorView(1002));
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<UserRechargeRecord>>> response) {
                        data = response.body().data.records;
                        if (data != null && data.size() > 0) {
                            // Only a non-empty page advances the counter, so after an empty page a
                            // further call asks for the same page again.
                            currentPage++;
                            ifViewAttached(MvpBaseLoadMoreView::refreshUILoadMore);
                        } else {
                            ifViewAttached(MvpBaseLoadMoreView::refreshUINoMore);
                        }
                    }
                });
    }

    /**
     * Left empty, so tapping a recharge row does nothing.
     */
    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Returns only the latest page's records, or null before any response.
     */
    @Override
    public List<UserRechargeRecord> getData() {
        return data;
    }
}
