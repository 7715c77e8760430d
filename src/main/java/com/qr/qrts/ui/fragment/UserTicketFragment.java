/*
 * Shows a paged, pull-to-refresh list with a header row whose text opens a coupon-rule dialog.
 * Until the first response, a loading view stands as the adapter's empty view. The presenter then
 * fills the rows through refreshUI or replaces the loading view through refreshUINoData or
 * showErrorView. The first load is started directly in initView. constructParam uses the
 * isFirstInto flag so only that first request goes without pull = 1. Paging is turned off for an
 * empty result or a network error and turned back on by refreshUI.
 */
package com.qr.qrts.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qr.qrts.R;
import com.qr.qrts.data.httpparam.base.PageParam;
import com.qr.qrts.data.viewholder.LoadingViewHolder;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.data.viewholder.NoRecordViewHolder;
import com.qr.qrts.mvp.contract.UserTicketFragmentContract;
import com.qr.qrts.mvp.presenter.UserTicketFragmentPresenter;
import com.qr.qrts.ui.adapter.UserTicketQuickAdapter;
import com.qr.qrts.ui.custom.CouponRuleDialog;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class UserTicketFragment extends BaseFragment<UserTicketFragmentContract.View, UserTicketFragmentContract.Presenter>
        implements UserTicketFragmentContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LoadingViewHolder loadingViewHolder;
    private NoRecordViewHolder noRecordViewHolder;
    private NetErrorViewHolder netErrorViewHolder;
    private UserTicketQuickAdapter adapter;
    private HeaderViewHolder headerViewHolder;

    @Override
    public UserTicketFragmentContract.Presenter createPresenter() {
        return new UserTicketFragmentPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.smart_refresh;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loadingViewHolder = new LoadingViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        noRecordViewHolder = new NoRecordViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        netErrorViewHolder = new NetErrorViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        netErrorViewHolder.refreshBtn.setOnClickListener(v -> {
            // Retry runs onRefresh, so the request carries pull = 1, because the first load has
            // already cleared isFirstInto.
            refreshLayout.autoRefresh();
        });
        adapter = new UserTicketQuickAdapter(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right).build());

        recyclerView.setAdapter(adapter);
        // The loading view shows only while the adapter has no rows. refreshUINoData and
        // showErrorView later swap in their own empty views.
        adapter.setEmptyView(loadingViewHolder.view);
        initHeaderView();


        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The listeners are already set, but this first request bypasses the pull-down animation
        // and is the only one constructParam sends without pull.
        presenter.refresh(constructParam());
    }

    private void initHeaderView() {
        // One dialog is created per header and reused for each tap on its text.
        CouponRuleDialog dialog = new CouponRuleDialog(mActivity);
        // Passing the list as parent with attachToRoot false gives the header the list's layout
        // parameters, while the adapter adds the view itself.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.user_ticket_header, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(headerView);
        headerViewHolder.textView.setOnClickListener(view -> dialog.show());

        // The header is held apart from the adapter's data, so setNewData in refreshUI and the
        // other callbacks does not remove it.
        adapter.addHeaderView(headerView);
    }

    static class HeaderViewHolder {
        @BindView(R.id.item_text)
        TextView textView;

        public HeaderViewHolder(View view) {
            // Sets textView from item_text through the generated binding class, which throws if
            // that view is missing.
            ButterKnife.bind(this, view);
        }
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
    public void refreshUINoData() {
        refreshLayout.finishRefresh();
        // The rows must be emptied for the no-record empty view to show; paging stays off until
        // refreshUI turns it on.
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
    public void refreshUI() {
        refreshLayout.finishRefresh();
        // Clears a previous "no more data" state and re-enables paging that was turned off, so
        // load-more works after the refresh.
        refreshLayout.setNoMoreData(false);
        if (!refreshLayout.isEnableLoadMore())
            refreshLayout.setEnableLoadMore(true);

        adapter.setNewData(presenter.getData());
    }



    @Override
    public void showErrorView(int errorCode) {
        // Either request type may have failed, so both animations are ended; codes other than the
        // one below leave the rows untouched.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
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
