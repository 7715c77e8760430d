/*
 * Loads a paged ranking list for one category and keeps the latest response's records in data for
 * the view to read through getData. refresh stores the param that loadingNext reuses, so it must
 * be called first. Page 0 uses cache-then-network under a key made of the URL and the category
 * only. Later pages come from the network, and currentPage advances only when a page has records.
 * Tapping a Book item opens the detail screen for its id.
 */
package com.qr.qrts.mvp.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.httpparam.RankParam;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;
import com.qr.qrts.mvp.contract.RankFragmentContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.ResponseRecords;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.IntentUtil;

import java.util.List;

public class RankFragmentPresenter extends MvpBasePresenter<RankFragmentContract.View> implements RankFragmentContract.Presenter,
        RankFragmentContract.CallBack {
    /**
     * Records from the last successful response only. A next page replaces the earlier ones.
     */
    private List<Book> data;
    private RankParam mParam;
    /**
     * The page number loadingNext will ask for. It is 1 after page 0 arrives and goes up by one
     * after each non-empty page.
     */
    private int currentPage;
    /**
     * Ensures only the first cached page seen by this presenter is applied. Later cache hits are
     * ignored.
     */
    private boolean isInitCache;

    @Override
    public List<Book> getData() {
        return data;
    }

    @Override
    public void refresh(RankParam param) {
        mParam = param;
        OkGo.<RootResponse<ResponseRecords<Book>>>get(Url.URL_BOOK_RANK_DETAIL)
                .params("cate", mParam.cate)
                .params("page", 0)
                .cacheKey(Url.URL_BOOK_RANK_DETAIL + mParam.cate + "0")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<ResponseRecords<Book>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onError(response);
                        // The error code is 1001 when nothing has loaded yet, and 1000 when a list
                        // from cache or an earlier response is present.
                        if (data == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        } else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        data = response.body().data.records;
                        currentPage = 1;
                        ifViewAttached(MvpBaseLoadMoreView::refreshUI);
                    }

                    @Override
                    public void onCacheSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onCacheSuccess(response);
                        if (!isInitCache) {
                            // Reuses onSuccess, so the cached first page also resets currentPage
                            // to 1 and refreshes the view.
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }
                });
    }

    @Override
    public void loadingNext() {
        OkGo.<RootResponse<ResponseRecords<Book>>>get(Url.URL_BOOK_RANK_DETAIL)
                .params("cate", mParam.cate)
                .params("page", currentPage)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<RootResponse<ResponseRecords<Book>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onError(response);
                        ifViewAttached(view -> view.showErrorView(1002));
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        data = response.body().data.records;
                        // Null or empty records leave currentPage unchanged and tell the view
                        // there is no more; otherwise the page counter moves on.
                        if (data != null && data.size() > 0) {
                            currentPage++;
                            ifViewAttached(MvpBaseLoadMoreView::refreshUILoadMore);
                        } else {
                            ifViewAttached(MvpBaseLoadMoreView::refreshUINoMore);
                        }
                    }
                });
    }

    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ifViewAttached(attachedView -> {
            // Ignores the click when the adapter is null or the item is not a Book.
            if (adapter != null && adapter.getItem(position) instanceof Book) {
                Book data = (Book) adapter.getItem(position);
                IntentUtil.toBookDetailActivity(attachedView.context(), data.getId());
            }
        });
    }
}
