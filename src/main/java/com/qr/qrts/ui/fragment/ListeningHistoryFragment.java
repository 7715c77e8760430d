/*
 * Shows the signed-in user's listening history as a pull-to-refresh list, and swaps in a login
 * prompt or an empty-history view when the presenter asks for it. initView builds the adapter,
 * divider, refresh listener and both placeholder views, and onViewCreated then starts the first
 * load. The presenter drives the screen back through refreshUI, showNoLoginView and
 * showNoDataView. Login, logout and history-update events from the event bus, a pull gesture, and
 * item taps are all handed to the presenter.
 */
package com.qr.qrts.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.event.ExitEvent;
import com.qr.qrts.data.event.LoginEvent;
import com.qr.qrts.data.event.UpdateHistoryEvent;
import com.qr.qrts.data.viewholder.NoHistoryViewHolder;
import com.qr.qrts.data.viewholder.NoLoginErrorViewHolder;
import com.qr.qrts.mvp.contract.ListeningHistoryContract;
import com.qr.qrts.mvp.presenter.ListenningHistoryPresenter;
import com.qr.qrts.ui.adapter.HistoryQuickAdapter;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.user.AccountHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放历史 page of the listening tab; the same contract, presenter and events as HistoryActivity.
 */
public class ListeningHistoryFragment extends BaseFragment<ListeningHistoryContract.View, ListeningHistoryContract.Presenter>
        implements ListeningHistoryContract.View, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Starts with no data; refreshUI and the two placeholder methods replace its whole list.
     */
    private HistoryQuickAdapter adapter;
    private NoHistoryViewHolder errorNohistoryView;
    private NoLoginErrorViewHolder errorNoLoginView;

    @NonNull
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
        return R.layout.smart_refresh;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new HistoryQuickAdapter(null);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right)
                .build());
        // Paging is turned off; refreshUI always replaces the full list at once.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        // Both placeholders are built once here against the RecyclerView and reused each time the
        // empty view is switched.
        errorNoLoginView = new NoLoginErrorViewHolder(mActivity, recyclerView);
        errorNoLoginView.netBtn.setOnClickListener(v -> IntentUtil.toLoginActivity(mActivity));

        errorNohistoryView = new NoHistoryViewHolder(mActivity, recyclerView);
        errorNohistoryView.llGoHome.setOnClickListener(v -> IntentUtil.toHome(mActivity));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached here, after initView, so the first load waits for it.
        presenter.loadData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshUI() {
        // Ends the pull animation before swapping in the data, so a refresh that onRefresh left
        // open for a logged-in user is closed once new results arrive.
        refreshLayout.finishRefresh();
        adapter.setNewData(presenter.getData());
    }

    @Override
    public void showNoLoginView() {
        // Clearing the data first leaves the adapter's list empty, which is what lets the empty
        // view show the login prompt.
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

    /**
     * Logout and history updates both just reload through the presenter, unlike login, which goes
     * through dealWithLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExit(ExitEvent event) {
        presenter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(UpdateHistoryEvent event) {
        presenter.loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A guest has no history on the server to sync.
        if (AccountHelper.isLogin()) {
            presenter.syncHistory();
        } else {
            // The parameter shadows the field, so this. is needed; closing the refresh here stops
            // the spinner from running for a guest.
            this.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed in is the one the tap came from, so the presenter can read the tapped
        // item at position.
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }
}
