/*
 * Loads a book category screen: a head block of category data, plus a paged list of books filtered
 * by the values in a ClassifyParam, and hands the results to the attached view. requestHeadData
 * fills headData. refresh fetches page 0 for a filter and remembers that filter. loadingNext then
 * fetches the following pages for the same remembered filter, so it does nothing until refresh has
 * run. Both first requests read OkGo's cache before going to the network, and a cached reply is
 * shown at most once per presenter. The view reads getData and getHeadData after its refreshUI or
 * showHeadUI callbacks.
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
import com.qr.qrts.data.entity.Classify;
import com.qr.qrts.data.httpparam.ClassifyParam;
import com.qr.qrts.mvp.MvpBaseLoadMoreView;
import com.qr.qrts.mvp.contract.ClassifyContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.ResponseRecords;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.IntentUtil;

import java.util.List;

public class ClassifyPresenter extends MvpBasePresenter<ClassifyContract.View> implements ClassifyContract.Presenter,
        ClassifyContract.CallBack {
    /**
     * Holds the records of the last successful reply only: the first page after refresh, and just
     * the newly loaded page after loadingNext. It can become null or empty when the server returns
     * no records.
     */
    private List<Book> data;
    /**
     * Filter from the latest refresh call, reused by loadingNext; null until refresh has been
     * called.
     */
    private ClassifyParam mParam;
    /**
     * Index of the next page loadingNext will ask for; refresh sets it to 1 because it loads page
     * 0.
     */
    private int currentPage;
    /**
     * Set after the first cached book list has been passed on. From then on, cached replies for
     * any later refresh, even with another filter, are ignored, and only network replies update
     * the view.
     */
    private boolean isInitCache;
    /**
     * Same one-time guard, for the cached head data.
     */
    private boolean isInitHeadCache;
    private Classify headData;

    @Override
    public List<Book> getData() {
        return data;
    }

    @Override
    public Classify getHeadData() {
        return headData;
    }

    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ifViewAttached(vi -> {
            // Positions with no item, and items that are not Book, do nothing.
            if (adapter == null || adapter.getItem(position) == null) {
                return;
            }
            if (adapter.getItem(position) instanceof Book) {
                Book book = (Book) adapter.getItem(position);
                if (book == null) {
                    return;
                }
                IntentUtil.toBookDetailActivity(vi.context(), book.getId());
            }
        });
    }

    @Override
    public void requestHeadData() {
        // FIRST_CACHE_THEN_REQUEST makes OkGo deliver any stored reply through onCacheSuccess and
        // still send the request, so onSuccess can run twice: once from the cache and once from
        // the network.
        OkGo.<RootResponse<Classify>>post(Url.URL_BOOK_TYPE).cacheKey(Url.URL_BOOK_TYPE).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<Classify>>() {
                    @Override
                    public void onCacheSuccess(Response<RootResponse<Classify>> response) {
                        super.onCacheSuccess(response);
                        if (!ClassifyPresenter.this.isInitHeadCache) {
                            onSuccess(response);
                            ClassifyPresenter.this.isInitHeadCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<RootResponse<Classify>> response) {
                        super.onError(response);
                        // Error code 1001 is sent when no head data has ever loaded, and 1000 when
                        // earlier data is still held.
                        if (headData == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        } else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<Classify>> response) {
                        headData = response.body().data;
                        ifViewAttached(ClassifyContract.View::showHeadUI);
                    }
                });
    }

    @Override
    public void refresh(ClassifyParam classifyParam) {
        refresh(classifyParam, false);
    }

    @Override
    public void refresh(ClassifyParam classifyParam, boolean showProgressBar) {
        // Stored before the request is sent, so loadingNext keeps paging this filter even if this
        // request fails.
        this.mParam = classifyParam;
        // Always asks for page 0. The cache key joins the URL, the four filter values and that 0,
        // so each filter combination keeps its own cached first page.
        OkGo.<RootResponse<ResponseRecords<Book>>>get(Url.URL_BOOK_TYPE_BOOKS)
                .params("tid", mParam.tid)
                .params("end", mParam.end)
                .params("vip", mParam.vip)
                .params("sex", mParam.sex)
                .params("page", 0)
                .cacheKey(Url.URL_BOOK_TYPE_BOOKS + mParam.tid +
                        mParam.end + mParam.vip + mParam.sex + 0)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<ResponseRecords<Book>>>() {
                    @Override
                    public void onStart(Request<RootResponse<ResponseRecords<Book>>, ? extends Request> request) {
                        super.onStart(request);
                        // The bar is shown here and hidden in onFinish only when requested, so
                        // callers of the one-argument refresh get no bar.
                        if (showProgressBar) {
                            ifViewAttached(MvpBaseLoadMoreView::showProgressBar);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showProgressBar) {
                            ifViewAttached(MvpBaseLoadMoreView::hideProgressBar);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onCacheSuccess(response);
                        if (!ClassifyPresenter.this.isInitCache) {
                            onSuccess(response);
                            ClassifyPresenter.this.isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onError(response);
                        // Same rule as for the head data: 1001 with no list loaded yet, 1000
                        // otherwise.
                        if (data == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        } else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        // Replaces the list and sets the next page to 1. For example, a refresh
                        // followed by two non-empty loadingNext calls requests pages 0, 1 and 2.
                        data = response.body().data.records;
                        currentPage = 1;
                        ifViewAttached(MvpBaseLoadMoreView::refreshUI);
                    }
                });
    }

    @Override
    public void loadingNext() {
        // Does nothing before the first refresh, since there is no filter to page.
        if (mParam == null) {
            return;
        }
        // NO_CACHE means later pages always come from the network and are never stored.
        OkGo.<RootResponse<ResponseRecords<Book>>>get(Url.URL_BOOK_TYPE_BOOKS)
                .params("tid", mParam.tid)
                .params("end", mParam.end)
                .params("vip", mParam.vip)
                .params("sex", mParam.sex)
                .params("page", currentPage)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<RootResponse<ResponseRecords<Book>>>() {
                    @Override
                    public void onError(Response<RootResponse<ResponseRecords<Book>>> response) {
                        super.onError(response);
                        // Paging failures report 1002 whatever is already shown, and currentPage
                        // is left unchanged, so the same page is asked for next time.
                        ifViewAttached(view -> view.showErrorView(1002));
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<ResponseRecords<Book>>> response) {
                        data = response.body().data.records;
                        // A null or empty page means the end: the page number stays the same and
                        // refreshUINoMore is called. Otherwise the number moves on, e.g. from 1 to
                        // 2, and refreshUILoadMore is called.
                        if (data == null || data.size() <= 0) {
                            ifViewAttached(MvpBaseLoadMoreView::refreshUINoMore);
                        } else {
                            currentPage++;
                            ifViewAttached(MvpBaseLoadMoreView::refreshUILoadMore);
                        }
                    }
                });
    }
}
