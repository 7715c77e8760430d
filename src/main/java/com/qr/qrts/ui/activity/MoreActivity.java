/*
 * Shows a paged list for one category: the presenter loads the items, which appear in a
 * ListQuickAdapter inside a SmartRefreshLayout. The category comes from the intent's arg_more_id
 * extra and goes into a fresh MoreParam on every refresh. refreshUI replaces the list and
 * refreshUILoadMore appends to it, while load-more asks the presenter for the next page without a
 * new param. Item clicks pass straight to the presenter.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.httpparam.MoreParam;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.mvp.contract.MoreContract;
import com.qr.qrts.mvp.presenter.MorePresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.adapter.ListQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class MoreActivity extends BaseActivity<MoreContract.View, MoreContract.Presenter>
        implements MoreContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_return)
    View titleReturn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private NetErrorViewHolder netErrorViewHolder;
	private ListQuickAdapter adapter;
    /**
     * Category key from the intent; it stays null when the extra is absent, and that null is sent
     * in each MoreParam.
     */
    private String cate;

    @NonNull
    @Override
    public MoreContract.Presenter createPresenter() {
        return new MorePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            cate = getIntent().getStringExtra("arg_more_id");
            String title = getIntent().getStringExtra("arg_title");
            if (!TextUtils.isEmpty(title)) {
                titleName.setText(title);
            }
        }
        titleReturn.setOnClickListener(view -> finish());
        // Starts with no data; refreshUI fills it after the first load.
        adapter = new ListQuickAdapter(null);
        adapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // The error view uses the list's parent as its container, and its refresh button reruns
        // the same refresh path that pull-to-refresh uses.
        netErrorViewHolder = new NetErrorViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        netErrorViewHolder.refreshBtn.setOnClickListener(view -> refreshLayout.autoRefresh());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // autoRefresh shows the refresh header and calls onRefresh, which starts the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * A new param is built for each refresh, with only cate set.
     */
    private MoreParam constructParam() {
        MoreParam param = new MoreParam();
        param.cate = cate;
        return param;
    }

    @Override
    public void refreshUI() {
        refreshLayout.finishRefresh();
        // A fresh refresh turns load-more back on after an error and the no-more-data state back
        // off, so paging can work again.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        adapter.setNewData(presenter.getData());
    }

    @Override
    public void refreshUINoData() {

    }

    @Override
    public void refreshUINoMore() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showErrorView(int errorCode) {
        // Both indicators are finished because the error can follow either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only code 1001 changes the list; any other code just stops the indicators.
        switch (errorCode) {
            // network error
            case 1001:
                // Clearing the data makes the adapter show the error view as its empty view.
                // Load-more stays off until refreshUI turns it back on.
                adapter.setNewData(null);
                adapter.setEmptyView(netErrorViewHolder.view);
                refreshLayout.setEnableLoadMore(false);
                break;
        }
    }

    @Override
    public void refreshUILoadMore() {
        refreshLayout.finishLoadMore();
        // Appends the presenter's latest page to the rows already shown.
        adapter.addData(presenter.getData());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayout() {
        return R.layout.smart_refresh_with_titlebar;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Unlike onRefresh, no param is passed; the presenter decides which page comes next.
        presenter.loadingNext();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
		presenter.refresh(constructParam());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }
}
