/*
 * Shows a pull-to-refresh list of free items under a title bar. A pull, the error view's button
 * and the end of any item countdown all call presenter.refresh. The presenter answers through
 * refreshUI, which loads the list built by constructFreeData, or through showErrorView. Child
 * clicks inside rows are passed to the presenter, and load-more is disabled.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.mvp.contract.FreeContract;
import com.qr.qrts.mvp.presenter.FreePresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.adapter.FreeMultipleItemQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class FreeActivity extends BaseActivity<FreeContract.View, FreeContract.Presenter> implements FreeContract.View,
        BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, FreeMultipleItemQuickAdapter.OnCountDownListener {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_return)
    View titleReturn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NetErrorViewHolder netErrorViewHolder;
    private FreeMultipleItemQuickAdapter adapter;

    @NonNull
    @Override
    public FreeContract.Presenter createPresenter() {
        return new FreePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.smart_refresh_with_titlebar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleName.setText("免费");
        titleReturn.setOnClickListener(v -> finish());

        // The error holder is given the RecyclerView's parent as its container; its button reruns
        // the same auto-refresh used at startup.
        netErrorViewHolder = new NetErrorViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        netErrorViewHolder.refreshBtn.setOnClickListener(v -> refreshLayout.autoRefresh()); //点击刷新

        // Null data starts the adapter empty; rows arrive only through refreshUI.
        adapter = new FreeMultipleItemQuickAdapter(mActivity, null);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnCountDownListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // autoRefresh plays the header animation and fires onRefresh, so this starts the first
        // load.
        refreshLayout.autoRefresh();

    }

    @Override
    public void refreshUI() {
        // The refresh indicator is stopped on both the success and error paths before the list
        // changes.
        refreshLayout.finishRefresh();
        adapter.setNewData(presenter.constructFreeData());
    }

    @Override
    public void showErrorView(int errorType) {
        refreshLayout.finishRefresh();
        // Only error type 1001 replaces the list with the network error view; for any other type
        // the indicator stops and the current rows stay.
        if (errorType == 1001) {
            adapter.setNewData(null);
            adapter.setEmptyView(netErrorViewHolder.view);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.dealWithRecycleItemChildClick(adapter, view, position);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onEnd(CountdownView cv) {
        // When an item's countdown reaches zero the whole list is reloaded, so that item's new
        // state comes from the presenter.
        refreshLayout.autoRefresh();
    }
}
