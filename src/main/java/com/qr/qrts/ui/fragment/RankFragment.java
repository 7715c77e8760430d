/*
 * Shows a paged, pull-to-refresh list for the category passed to newInstance, with loading driven
 * by the presenter. initView reads the category and builds the adapter, dividers and retry view.
 * It registers the refresh and load-more listeners, then calls autoRefresh, whose refresh reaches
 * onRefresh and sends a RankParam to the presenter. The presenter answers through refreshUI,
 * refreshUILoadMore, refreshUINoMore or showErrorView, which read presenter.getData() and end the
 * layout's refresh or load-more animation. Row clicks go straight back to the presenter.
 */
package com.qr.qrts.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.httpparam.RankParam;
import com.qr.qrts.data.viewholder.LoadingViewHolder;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.mvp.contract.RankFragmentContract;
import com.qr.qrts.mvp.presenter.RankFragmentPresenter;
import com.qr.qrts.ui.adapter.RankQuickAdapter;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RankFragment extends BaseFragment<RankFragmentContract.View, RankFragmentContract.Presenter>
        implements RankFragmentContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String cate;
    private LoadingViewHolder loadingViewHolder;
    private NetErrorViewHolder netErrorViewHolder;
    private RankQuickAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.smart_refresh;
    }

    @Override
    public RankFragmentContract.Presenter createPresenter() {
        return new RankFragmentPresenter();
    }

    public static RankFragment newInstance(String moreId) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        // This key must match the one read in initView, or cate stays null.
        args.putString("arg_more_id", moreId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments cate stays null, and every RankParam is then sent with a null cate.
        if (arguments != null)
            cate = arguments.getString("arg_more_id");


        // The adapter starts with no rows; data only arrives through refreshUI or
        // refreshUILoadMore.
        adapter = new RankQuickAdapter(null);
        adapter.setOnItemClickListener(this);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right).build());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        initLoadingErrorView();

        // Both listeners must be set before autoRefresh below, so that the automatic refresh
        // reaches onRefresh and the presenter.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }

    private void initLoadingErrorView() {
        // The loading and error views are inflated against the list's parent, so they take that
        // container's layout parameters when the adapter shows one as its empty view.
        loadingViewHolder = new LoadingViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        netErrorViewHolder = new NetErrorViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        // Retry starts the same refresh path as a pull-down, so onRefresh sends a new RankParam
        // with the current cate.
        netErrorViewHolder.refreshBtn.setOnClickListener(view -> refreshLayout.autoRefresh());
    }

    private RankParam constructParam() {
        RankParam rankParam = new RankParam();
        // A new RankParam is built on each refresh, so it always carries the cate read in
        // initView.
        rankParam.cate = cate;
        return rankParam;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void refreshUI() {
        refreshLayout.finishRefresh();
        // Turns paging back on after an error and clears a previous "no more data" state, so
        // paging can start again after a refresh.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        // Replaces every row with the presenter's data instead of appending, so a refresh drops
        // pages loaded before it.
        adapter.setNewData(presenter.getData());
    }

    @Override
    public void refreshUINoData() {

    }

    @Override
    public void refreshUILoadMore() {
        // Adds the presenter's data after the current rows, then ends the load-more animation.
        adapter.addData(presenter.getData());
        refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshUINoMore() {
        // Ends load-more in the no-more-data state, which stays until refreshUI calls
        // setNoMoreData(false).
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showErrorView(int errorCode) {
        // Both animations are ended because the failed request may have been either a refresh or a
        // page load. For any code other than the one below, the rows are left as they are.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        switch (errorCode) {
            // network error: show the retry view
            case 1001:
                // Clearing the rows is what lets the adapter show the retry view set as its empty
                // view.
                adapter.setNewData(null);
                adapter.setEmptyView(netErrorViewHolder.view);
                // Paging stays off after a network error until refreshUI turns it back on.
                refreshLayout.setEnableLoadMore(false);
                break;
        }
    }



    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No parameters are passed here; cate only reaches the presenter through refresh.
        presenter.loadingNext();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh(constructParam());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }
}
