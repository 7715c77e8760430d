/*
 * Drives a paged book search plus a separate recommended-books list for a search-result view.
 * refresh stores the search parameters and loads page 0, first from the local cache and then from
 * the network. loadingNext reuses the stored key and the page counter that refresh sets, and
 * fetches later pages with no cache, so refresh must run before it. Each response replaces the
 * shared data field, which the view reads back through getData. requestLike fills likeData the
 * same way, for getLikeData, and a tapped book opens its detail screen.
 */
package com.qr.qrts.mvp.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.httpparam.SearchParam;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;
import com.qr.qrts.mvp.contract.SearchResultContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.ResponsePageRecords;
import com.qr.qrts.net.entity.ResponseRecords;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.IntentUtil;

import java.util.List;

/**
 * <p>
 * 事件操作的实际完成者
 */
public class SearchResultPresenter extends MvpBasePresenter<SearchResultContract.View>
        implements SearchResultContract.Presenter, SearchResultContract.CallBack {

    /**
     * Latest page from either refresh or loadingNext; each successful response overwrites it
     * rather than appending. It stays null until the first response arrives, and refresh's onError
     * relies on that to choose its code.
     */
    private ResponsePageRecords<Book> data;
    /**
     * Written by refresh and read by loadingNext, which takes its search key from here.
     */
    private SearchParam mParam;
    /**
     * Once set, later cache hits in refresh are ignored, so only the first cached page in this
     * presenter's life is shown and afterwards only network results reach onSuccess.
     */
    private boolean isInitCache;
    /**
     * Next page number to request: refresh sets it to 1 once page 0 is in hand, and each non-empty
     * loadingNext result advances it, e.g. 1 becomes 2 after page 1 arrives.
     */
    private int currentPage;

    /**
     * Recommended books from requestLike, replaced on every successful response.
     */
    private List<Book> likeData;
    /**
     * Same one-time gate as isInitCache, applied to the recommended list.
     */
    private boolean isInitLikeCache;

    @Override
    public void refresh(SearchParam param) {
        mParam = param;
        // The cache key joins the URL, the search key and "0", so each search term has its own
        // cached first page. With FIRST_CACHE_THEN_REQUEST a cached copy reaches onCacheSuccess
        // before the network result reaches onSuccess.
        OkGo.<RootResponse<ResponsePageRecords<Book>>>get(Url.URL_BOOK_SEARCH)
                .params("key", mParam.key)
                .params("page", 0)
                .cacheKey(Url.URL_BOOK_SEARCH + mParam.key + "0")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<ResponsePageRecords<Book>>>() {
                    @Override
                    public void onStart(Request<RootResponse<ResponsePageRecords<Book>>, ? extends Request> request) {
                        super.onStart(request);
                        ifViewAttached(MvpBaseLoadMoreView::showProgressBar);
                    }

                    @Override
                    public void onError(Response<RootResponse<ResponsePageRecords<Book>>> response) {
                        super.onError(response);
                        ifViewAttached(MvpBaseLoadMoreView::hideProgressBar);
                        // data is null only while no page has loaded in this presenter, so the
                        // view gets 1001 then and 1000 once an earlier page is held.
                        if (data == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        } else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponsePageRecords<Book>>> response) {
                        data = response.body().data;
                        // A null page, null records or an empty list is shown as no data and
                        // leaves currentPage as it was.
                        if (data != null && data.records != null && data.records.size() > 0) {
                            currentPage = 1;
                            ifViewAttached(view -> {
                                view.hideProgressBar();
                                view.refreshUI();
                            });
                        } else {
                            ifViewAttached(MvpBaseLoadMoreView::refreshUINoData);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<RootResponse<ResponsePageRecords<Book>>> response) {
                        super.onCacheSuccess(response);
                        // Only the first cache hit is passed to onSuccess, which also hides the
                        // progress bar; the network result that follows updates data and the view
                        // again.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }
                });
    }

    @Override
    public void loadingNext() {
        // This request has no cache key or cache mode beyond NO_CACHE, so every further page comes
        // from the network. It reads mParam.key, so refresh must have run first.
        OkGo.<RootResponse<ResponsePageRecords<Book>>>get(Url.URL_BOOK_SEARCH)
                .params("key", mParam.key)
                .params("page", currentPage)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<RootResponse<ResponsePageRecords<Book>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponsePageRecords<Book>>> response) {
                        super.onError(response);
                        ifViewAttached(view -> view.showErrorView(1002));
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponsePageRecords<Book>>> response) {
                        // Only the new page is kept here; earlier pages are not merged into data.
                        data = response.body().data;
                        if (data != null && data.records != null && data.records.size() > 0) {
                            // Only a non-empty page advances the counter, so after an empty page a
                            // further call asks for the same page number again.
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
            // instanceof is false for null, so empty slots and non-Book items are ignored.
            if (adapter != null && adapter.getItem(position) instanceof Book) {
                Book item = (Book) adapter.getItem(position);
                IntentUtil.toBookDetailActivity(attachedView.context(), item.getId());
            }
        });
    }

    @Override
    public void requestLike() {
        // POST with no parameters, and the cache key is the URL alone, so one cached
        // recommendation list is shared by every search.
        OkGo.<RootResponse<ResponseRecords<Book>>>post(Url.URL_BOOK_CITY_GUESS_YOUR_LOVE)
                .cacheKey(Url.URL_BOOK_CITY_GUESS_YOUR_LOVE)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<ResponseRecords<Book>>>() {
                    @Override
                    public void onStart(Request<RootResponse<ResponseRecords<Book>>, ? extends Request> request) {
                        super.onStart(request);
                        ifViewAttached(MvpBaseLoadMoreView::showProgressBar);
                    }

                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onError(response);
                        ifViewAttached(view -> {
                            view.hideProgressBar();
                            view.showLikeViewError(1001);
                        });
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        // Replaces likeData with this response's records; the view then reads them
                        // through getLikeData.
                        likeData = response.body().data.records;
                        ifViewAttached(view -> {
                            view.hideProgressBar();
                            view.showLikeView();
                        });
                    }

                    @Override
                    public void onCacheSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onCacheSuccess(response);
                        // The first cache hit fills the list at once; later cache hits are skipped
                        // and the network result overwrites it.
                        if (!isInitLikeCache) {
                            onSuccess(response);
                            isInitLikeCache = true;
                        }
                    }
                });
    }

    @Override
    public List<Book> getLikeData() {
        return likeData;
    }

    @Override
    public ResponsePageRecords<Book> getData() {
        return data;
    }
}
