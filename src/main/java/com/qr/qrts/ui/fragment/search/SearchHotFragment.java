/*
 * Shows the search landing screen: a list of past searches topped by a header that holds a
 * two-column grid of items from the presenter. initView builds the history list, inflates the
 * header and asks the presenter to refresh, and history is requested once the activity exists. The
 * presenter answers through refreshUI for the grid and showHistoryView for the history rows.
 * Search events from the event bus are passed to the presenter to be saved as history. Both
 * adapters and the header holder are set in initView, so every callback assumes it has already
 * run.
 */
package com.qr.qrts.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.SearchHistory;
import com.qr.qrts.data.event.SearchEvent;
import com.qr.qrts.mvp.contract.SearchHotContract;
import com.qr.qrts.mvp.presenter.SearchHotPresenter;
import com.qr.qrts.ui.adapter.SearchHistoryQuickAdapter;
import com.qr.qrts.ui.adapter.SearchHotQuickAdapter;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.qr.qrts.util.IntentUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ConstantConditions")
public class SearchHotFragment extends BaseFragment<SearchHotContract.View, SearchHotContract.Presenter> implements SearchHotContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created by initHeaderView and read by refreshUI and showHistoryView, so it is null until
     * initView has run.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Adapter for the outer list; the header is added to it, so the header sits at position 0
     * above the history rows.
     */
    private SearchHistoryQuickAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.smart_refresh;
    }

    @Override
    public SearchHotContract.Presenter createPresenter() {
        return new SearchHotPresenter();
    }

    /**
     * Opts the fragment into event-bus registration, which onSearchEvent relies on to receive
     * anything.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new SearchHistoryQuickAdapter(mActivity, R.layout.search_history_item, null);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The provider returns true for position 0, the header row, so that row gets no divider
        // while history rows below it do, the last one included.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .visibilityProvider((position, parent) -> position == 0 ? true : false)
                .showLastDivider()
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right).build());
        recyclerView.setAdapter(adapter);
        // Must run after the outer adapter is created, because the header is added to it.
        initHeaderView();

        // Both pull gestures are off; the refresh layout only wraps the list on this screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        // Requests the grid data; the result comes back through refreshUI.
        presenter.refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // History loading starts once the activity is created, and results return through
        // showHistoryView.
        presenter.loadHistory();
    }

    private void initHeaderView() {
        // Passing recyclerView as parent with attachToRoot false gives the header list layout
        // params without attaching it; the adapter adds it instead.
        View header = LayoutInflater.from(mActivity).inflate(R.layout.search_hot_header, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(header);
        headerViewHolder.adapter = new SearchHotQuickAdapter(mActivity, R.layout.search_hot_item, null);
        // Items fill the grid row by row, so five items take three rows.
        headerViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        headerViewHolder.recyclerView.setAdapter(headerViewHolder.adapter);
        headerViewHolder.adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only Book items open a detail screen; a tap on any other item type does nothing.
            if (adapter.getItem(position) instanceof Book) {
                IntentUtil.toBookDetailActivity(mActivity, ((Book) adapter.getItem(position)).getId());
            }
        });
        headerViewHolder.searchHistoryClean.setOnClickListener(v -> {
            // Clearing goes through the presenter; the screen changes only when it calls
            // showHistoryView again.
            presenter.cleanHistory();
        });

        adapter.addHeaderView(header);
    }

    @Override
    public void refreshUI() {
        // Nothing is shown until the presenter holds data.
        if (presenter.getData() != null) {
            headerViewHolder.adapter.setNewData(presenter.getData().getKeys());
        }
    }

    @Override
    public void showErrorView(int errorCode) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent searchEvent) {
        // Only events with this code are saved, and their data is cast to String, so any other
        // payload type would throw ClassCastException.
        if (searchEvent.getCode() == 100001) {
            presenter.saveHistory((String) searchEvent.getData());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The presenter receives the adapter and position and decides what a tapped history row
        // does.
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }

    @Override
    public void showHistoryView(List<SearchHistory> searchHistoryList) {
        // A null list and an empty list both hide the history section.
        if (searchHistoryList != null && !searchHistoryList.isEmpty()) {
            if (headerViewHolder.searchHistoryLl.getVisibility() != View.VISIBLE) {
                headerViewHolder.searchHistoryLl.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the space of the history section in the header, so
            // the header height does not change.
            if (headerViewHolder.searchHistoryLl.getVisibility() != View.INVISIBLE) {
                headerViewHolder.searchHistoryLl.setVisibility(View.INVISIBLE);
            }
        }
        // The list is handed over as given, so a null or empty list leaves only the header
        // showing.
        adapter.setNewData(searchHistoryList);
    }

    /**
     * Holds the header views bound by ButterKnife together with the grid adapter, which
     * initHeaderView assigns after construction.
     */
    static class HeaderViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.search_history_clean)
        LinearLayout searchHistoryClean;
        @BindView(R.id.search_history_ll)
        LinearLayout searchHistoryLl;

        public SearchHotQuickAdapter adapter;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
