/*
 * Shows a paged, pull-to-refresh list loaded by the presenter, with a no-record view for an empty
 * result and a retry view for a network error. initView builds both views and the adapter, then
 * calls presenter.refresh directly, so the first load shows no pull-down animation. The
 * isFirstInto flag marks each request: constructParam sends the first one without pull and all
 * later ones, from pull-down or retry, with pull = 1. refreshUINoData and showErrorView turn
 * paging off, and refreshUI turns it on again.
 */
package com.qr.qrts.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.qr.qrts.R;
import com.qr.qrts.data.httpparam.base.PageParam;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.data.viewholder.NoRecordViewHolder;
import com.qr.qrts.mvp.contract.UserRechargeFragmentContract;
import com.qr.qrts.mvp.presenter.UserRechargeFragmentPresenter;
import com.qr.qrts.ui.adapter.UserRechargeQuickAdapter;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class UserRechargeFragment extends BaseFragment<UserRechargeFragmentContract.View, UserRechargeFragmentContract.Presenter>
        implements UserRechargeFragmentContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private NoRecordViewHolder noRecordViewHolder;
    private NetErrorViewHolder netErrorViewHolder;
    private UserRechargeQuickAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.smart_refresh;
    }

    @Override
    public UserRechargeFragmentContract.Presenter createPresenter() {
        return new UserRechargeFragmentPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        noRecordViewHolder = new NoRecordViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        netErrorViewHolder = new NetErrorViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        // Retry goes through onRefresh, so by then isFirstInto is already false and the request
        // carries pull = 1.
        netErrorViewHolder.refreshBtn.setOnClickListener(v -> {
            refreshLayout.autoRefresh();
        });

        adapter = new UserRechargeQuickAdapter(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right).build());

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // This first request clears isFirstInto inside constructParam, so it is the one that goes
        // out without pull set.
        presenter.refresh(constructParam());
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
        // Clears a "no more data" state left by the previous paging, so load-more works again
        // after a refresh.
        refreshLayout.setNoMoreData(false);
        // Re-enables paging that refreshUINoData or showErrorView turned off.
        if (!refreshLayout.isEnableLoadMore())
            refreshLayout.setEnableLoadMore(true);
        adapter.setNewData(presenter.getData());
    }

    @Override
    public void refreshUINoData() {
        refreshLayout.finishRefresh();
        // The rows must be empty for the adapter to show the no-record view; paging is turned off
        // because there is nothing more to load.
        adapter.setNewData(null);
        adapter.setEmptyView(noRecordViewHolder.view);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void refreshUILoadMore() {
        adapter.addData(presenter.getData());
        refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshUINoMore() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showErrorView(int errorCode) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Any code other than the one below only ends the animations and keeps the current rows.
        switch (errorCode) {
            // network error: show the retry view
            case 1001:
                adapter.setNewData(null);
                adapter.setEmptyView(netErrorViewHolder.view);
                refreshLayout.setEnableLoadMore(false);
                break;
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh(constructParam());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Takes no parameters; only refresh builds a PageParam.
        presenter.loadingNext();
    }

    private PageParam constructParam() {
        PageParam param = new PageParam();
        // every load after the first one is marked as a pull refresh
        if (!isFirstInto) {
            param.pull = 1;
        }
        isFirstInto = false;
        return param;
    }

}
