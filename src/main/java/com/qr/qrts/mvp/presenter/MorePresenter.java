/*
 * Loads a paged book list for one category and keeps the latest response's records in data for the
 * view to read through getData. refresh must run before loadingNext, because it stores the param
 * and sets currentPage to 1 after page 0 arrives. The first page is cached under a key built from
 * the URL, the stored sex setting and the category, and the cached copy is shown before the
 * network answer. loadingNext then requests page currentPage and advances it only when records
 * come back. Tapping a Book item opens the detail screen for its id.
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
import com.qr.qrts.data.httpparam.MoreParam;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;
import com.qr.qrts.mvp.contract.MoreContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.ResponseRecords;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.SystemUtils;

import java.util.List;

public class MorePresenter extends MvpBasePresenter<MoreContract.View> implements MoreContract.Presenter, MoreContract.CallBack {
    /**
     * Holds only the records of the last successful response. After loadingNext this is the newest
     * page on its own.
     */
    private List<Book> data;
    private MoreParam mParam;
    /**
     * The next page to request. It is set to 1 once page 0 loads and goes up by one after each
     * non-empty later page.
     */
    private int currentPage;
    /**
     * Set after the first cached page is applied. Cached results from any later refresh on this
     * presenter are then skipped, and only network results update the list.
     */
    private boolean isInitCache;

    @Override
    public List<Book> getData() {
        return data;
    }

    @Override
    public void refresh(MoreParam param) {
        this.mParam = param;

        OkGo.<RootResponse<ResponseRecords<Book>>>get(Url.URL_BOOK_MORE)
                .params("cate", this.mParam.cate)
                .params("page", 0)
                .cacheKey(Url.URL_BOOK_MORE + SystemUtils.getSex() + this.mParam.cate + "0")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<ResponseRecords<Book>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onError(response);
                        // The error code depends on whether anything has loaded: 1001 when data is
                        // still null, and 1000 when an earlier cached or network list exists.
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
                        // Goes through onSuccess, so a cached page sets data and currentPage
                        // exactly as a network page does.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }
                });
    }

    @Override
    public void loadingNext() {
        // Later pages skip the cache and always come from the network.
        OkGo.<RootResponse<ResponseRecords<Book>>>get(Url.URL_BOOK_MORE)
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
                        // A null or empty page means the end: currentPage stays the same and the
                        // view is told there is no more. For example, after page 0 currentPage is
                        // 1, and a non-empty page 1 makes it 2.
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
            // A null adapter, or an item at that position that is not a Book, does nothing.
            if (adapter != null && adapter.getItem(position) instanceof Book) {
                Book data = (Book) adapter.getItem(position);
                IntentUtil.toBookDetailActivity(attachedView.context(), data.getId());
            }
        });
    }
}
