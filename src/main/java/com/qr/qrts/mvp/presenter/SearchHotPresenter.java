/*
 * Supplies the hot-search data and the local search history for the search page. refresh loads hot
 * data cache-then-network, and both the cached result and the network result are applied, so the
 * view may refresh twice. History is read and written through SearchHistoryManager. Saving or
 * clearing reloads the history into the view only when the manager reports success. Tapping a
 * history item posts a SearchEvent carrying that item's name.
 */
package com.qr.qrts.mvp.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.SearchHistory;
import com.qr.qrts.data.entity.SearchHot;
import com.qr.qrts.data.event.SearchEvent;
import com.qr.qrts.db.SearchHistoryManager;
import com.qr.qrts.mvp.MvpBaseRefreshView;
import com.qr.qrts.mvp.contract.SearchHotContract;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;
import com.qr.qrts.util.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHotPresenter extends MvpBasePresenter<SearchHotContract.View> implements SearchHotContract.Presenter,
        SearchHotContract.CallBack {
    private SearchHot hotData;
    /**
     * Built with the application context from AppUtils when the presenter is constructed.
     */
    private SearchHistoryManager searchManager = new SearchHistoryManager(AppUtils.getContext());

    @Override
    public SearchHot getData() {
        return hotData;
    }

    @Override
    public void refresh() {
        OkGo.<RootResponse<SearchHot>>post(Url.URL_BOOK_SEARCH_HOT)
                .cacheKey(Url.URL_BOOK_SEARCH_HOT)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<RootResponse<SearchHot>>() {
                    @Override
                    public void onError(Response<RootResponse<SearchHot>> response) {
                        super.onError(response);
                        // The error code is 1001 when no hot data has arrived yet, and 1000 when
                        // cached or earlier data is already shown.
                        if (hotData == null) {
                            ifViewAttached(view -> view.showErrorView(1001));
                        } else {
                            ifViewAttached(view -> view.showErrorView(1000));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RootResponse<SearchHot>> response) {
                        hotData = response.body().data;
                        ifViewAttached(MvpBaseRefreshView::refreshUI);
                    }

                    @Override
                    public void onCacheSuccess(Response<RootResponse<SearchHot>> response) {
                        super.onCacheSuccess(response);
                        // Every cache hit is applied, with no one-time flag, and the network
                        // result overwrites it afterwards.
                        hotData = response.body().data;
                        ifViewAttached(MvpBaseRefreshView::refreshUI);
                    }
                });
    }

    @Override
    public void dealWithRecycleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only SearchHistory items post an event, using code 100000 and the item's name. Other
        // item types are ignored.
        if (adapter.getItem(position) instanceof SearchHistory) {
            SearchHistory item = (SearchHistory) adapter.getItem(position);
            EventBus.getDefault().post(new SearchEvent(100000, item.getName()));
        }
    }

    @Override
    public void loadHistory() {
        // The query runs before the view check, so it happens even when no view is attached.
        List<SearchHistory> history = searchManager.queryListByTime();
        ifViewAttached(view -> view.showHistoryView(history));
    }

    @Override
    public void saveHistory(String key) {
        // The new entry is stamped with the current time in milliseconds.
        SearchHistory history = new SearchHistory(null, key, System.currentTimeMillis());
        if (searchManager.add(history)) {
            loadHistory();
        }
    }

    @Override
    public void cleanHistory() {
        // Removes every SearchHistory row and reloads the view's list only if the delete reports
        // success.
        if (searchManager.deleteAll(SearchHistory.class)) {
            loadHistory();
        }
    }
}
