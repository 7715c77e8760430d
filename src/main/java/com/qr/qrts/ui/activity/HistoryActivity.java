/*
 * Shows the user's play history in a pull-to-refresh list. Startup, logout and history-update
 * events call presenter.loadData, a pull calls syncHistory and a login event calls dealWithLogin.
 * The presenter answers with refreshUI, showNoLoginView or showNoDataView. Each empty state clears
 * the list and shows its own empty view, whose button opens login or goes home. Row taps go to the
 * presenter, and the three subscriber methods run on the main thread.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.event.ExitEvent;
import com.qr.qrts.data.event.LoginEvent;
import com.qr.qrts.data.event.UpdateHistoryEvent;
import com.qr.qrts.data.viewholder.NoHistoryViewHolder;
import com.qr.qrts.data.viewholder.NoLoginErrorViewHolder;
import com.qr.qrts.mvp.contract.ListeningHistoryContract;
import com.qr.qrts.mvp.presenter.ListenningHistoryPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.adapter.HistoryQuickAdapter;
import com.qr.qrts.util.IntentUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放历史记录页面
 */
public class HistoryActivity extends BaseActivity<ListeningHistoryContract.View, ListeningHistoryContract.Presenter>
        implements ListeningHistoryContract.View, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_return)
    View titleReturn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private HistoryQuickAdapter adapter;
    private HeaderViewHolder headerViewHolder;
    private NoHistoryViewHolder errorNohistoryView;
    private NoLoginErrorViewHolder errorNoLoginView;

    @Override
    public ListeningHistoryContract.Presenter createPresenter() {
        return new ListenningHistoryPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.smart_refresh_with_titlebar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleName.setText("播放历史");
        titleReturn.setOnClickListener(v -> finish());


        // Adapter starts with no data; rows come from presenter.getData in refreshUI.
        adapter = new HistoryQuickAdapter(null);

        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right)
                .build());
        // Only pull-to-refresh is offered; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        // Both empty-state holders are built once against the RecyclerView and swapped in later as
        // the adapter's empty view.
        errorNoLoginView = new NoLoginErrorViewHolder(mActivity, recyclerView);
        errorNoLoginView.netBtn.setOnClickListener(v -> IntentUtil.toLoginActivity(mActivity));

        errorNohistoryView = new NoHistoryViewHolder(mActivity, recyclerView);
        errorNohistoryView.llGoHome.setOnClickListener(v -> IntentUtil.toHome(mActivity));
        // The first load goes straight to the presenter rather than through autoRefresh, so no
        // refresh animation plays on open and syncHistory is not called.
        presenter.loadData();
    }

    private void initHeader() {
        // Inflated with attachToRoot false so the RecyclerView's layout params apply while the
        // adapter adds it as a header.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.collect_item_header, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(headerView);
        // The manage label is hidden, leaving only the count in this header.
        headerViewHolder.itemTvManage.setVisibility(View.GONE); //隐藏管理按钮
        adapter.addHeaderView(headerView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshUI() {
        // Stops the pull indicator before the list is replaced with the presenter's current data.
        refreshLayout.finishRefresh();
        adapter.setNewData(presenter.getData());
    }

    @Override
    public void showNoLoginView() {
        // Rows are cleared first because the adapter shows its empty view only when it holds no
        // data.
        adapter.setNewData(null);
        adapter.setEmptyView(errorNoLoginView.view);
    }

    @Override
    public void showNoDataView() {
        adapter.setNewData(null);
        adapter.setEmptyView(errorNohistoryView.view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {
        presenter.dealWithLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExit(ExitEvent event) {
        // Logout reloads through loadData, the same path as startup.
        presenter.loadData(); //退出登录
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(UpdateHistoryEvent event) {
        presenter.loadData(); //刷新
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull syncs history through the presenter instead of calling loadData.
        presenter.syncHistory();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }

    /**
     * Holds the header's count and manage labels; its constructor binds them with ButterKnife
     * against the header view.
     */
    static class HeaderViewHolder {
        @SuppressWarnings("WeakerAccess")
        @BindView(R.id.item_tv_count)
        TextView itemTvCount;
        @SuppressWarnings("WeakerAccess")
        @BindView(R.id.item_tv_manage)
        TextView itemTvManage;


        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
