/*
 * Shows the user's collected books in a three-column grid under a header with the count and a
 * manage toggle, or a log-in empty view for a guest. All the state lives in the presenter. This
 * fragment forwards taps, pull-to-refresh and bus events to it, and redraws when the presenter
 * calls refreshUI, changeManageUI, changeItemClickeUI and changeDelbtn. Manage mode shows the
 * select-all/delete bar and turns pull-to-refresh off.
 */
package com.qr.qrts.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.event.BookCollectEvent;
import com.qr.qrts.data.event.ExitEvent;
import com.qr.qrts.data.event.ListeningViewPageSlideEvent;
import com.qr.qrts.data.event.LoginEvent;
import com.qr.qrts.data.viewholder.NoLoginErrorViewHolder;
import com.qr.qrts.mvp.contract.ListeningCollectContract;
import com.qr.qrts.mvp.presenter.ListenningCollectPresenter;
import com.qr.qrts.ui.adapter.CollectMultipleItemQuickAdapter;
import com.qr.qrts.ui.custom.DeleteBookDialog;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.qr.qrts.util.IntentUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Locale;

/**
 * 我的收藏: collected books in a grid with a trailing "add" tile, a manage mode to delete them, and a
 * log-in view for a guest. The presenter posts ManageCollectEvent, which MainActivity uses to hide
 * its bottom bar while managing.
 */
public class ListeningCollectFragment extends BaseFragment<ListeningCollectContract.View, ListeningCollectContract.Presenter>
        implements ListeningCollectContract.View, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Column count, also used as the full-row span for the header and the empty view.
     */
    private static final int SPAN = 3;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.collect_ll_manage)
    View llManage;
    @BindView(R.id.collect_tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.collect_tv_delete)
    TextView tvDelete;

    /**
     * Starts with no data; refreshUI feeds it the presenter's constructData output instead of the
     * raw book list.
     */
    private CollectMultipleItemQuickAdapter adapter;
    private TextView tvCount;
    private TextView tvManage;
    private NoLoginErrorViewHolder errorNoLoginView;

    @NonNull
    @Override
    public ListeningCollectContract.Presenter createPresenter() {
        return new ListenningCollectPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_listening_collect;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new CollectMultipleItemQuickAdapter(mActivity, null);
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, SPAN);
        // The header row and the empty view take a whole line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With the single header at position 0, position 0 gets 3 spans and each later
                // tile gets 1. While the empty view is shown, every position gets all 3.
                return adapter.getEmptyViewCount() == 1 || position < adapter.getHeaderLayoutCount() ? SPAN : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.collect_item_header, recyclerView, false);
        tvCount = headerView.findViewById(R.id.item_tv_count);
        tvManage = headerView.findViewById(R.id.item_tv_manage);
        tvManage.setOnClickListener(v -> presenter.dealwithManage());
        // Added once here, so getHeaderLayoutCount is 1 in the span lookup above.
        adapter.addHeaderView(headerView);

        // Built once and reused as the empty view every time showNoLoginView runs.
        errorNoLoginView = new NoLoginErrorViewHolder(mActivity, recyclerView);
        errorNoLoginView.netBtn.setOnClickListener(v -> IntentUtil.toLoginActivity(mActivity));

        tvAllSelect.setOnClickListener(v -> presenter.allSelect());
        tvDelete.setOnClickListener(v -> showDeleteDialog());

        // Only pull-down refresh is offered; the list never loads more pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached here, after initView, so the first load waits for it.
        presenter.loadData();
    }

    private void showDeleteDialog() {
        List<Book> delBooks = presenter.getDelBooks();
        // With nothing selected no dialog opens, and changeDelbtn has also disabled the button in
        // that case.
        if (delBooks.isEmpty()) {
            return;
        }
        DeleteBookDialog dialog = new DeleteBookDialog(mActivity);
        dialog.setDelNum(delBooks.size())
                .setOnOkListener(v -> {
                    dialog.dismiss();
                    presenter.delBooks();
                })
                .show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshUI() {
        int size = presenter.getDataSize();
        // For example, five books give 共5本, and the manage link is shown only when the size is
        // above zero.
        tvCount.setText(String.format(Locale.getDefault(), "共%d本", size));
        tvManage.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        adapter.setNewData(presenter.constructData(presenter.getData()));
    }

    @Override
    public void showNoLoginView() {
        // Clears the items so the no-login view shows as the empty view, and the span lookup then
        // gives it the full row.
        adapter.setNewData(null);
        adapter.setEmptyView(errorNoLoginView.view);
    }

    @Override
    public void refreshUpdateUI() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void changeManageUI(boolean manage) {
        // Each switch into or out of manage mode also resets the select-all label and the delete
        // count.
        adapter.setManage(manage);
        tvManage.setText(manage ? "完成" : "管理");
        llManage.setVisibility(manage ? View.VISIBLE : View.GONE);
        // Pull-to-refresh stays off for as long as manage mode lasts.
        refreshLayout.setEnableRefresh(!manage);
        changeAllSelectUI(false);
        changeDelbtn(0);
    }

    @Override
    public void changeItemClickeUI(List<Book> delBooks) {
        // Redraws every tile so check marks follow the selection, and takes the delete count from
        // the presenter.
        adapter.notifyDataSetChanged();
        changeDelbtn(presenter.getDelBooks().size());
    }

    @Override
    public void changeAllSelectUI(boolean allSelect) {
        tvAllSelect.setText(allSelect ? "取消全选" : "全选");
    }

    @Override
    public void changeDelbtn(int size) {
        tvDelete.setEnabled(size > 0);
        // For example, 2 selected gives an enabled 删除(2), and 0 gives a disabled plain 删除.
        tvDelete.setText(size > 0 ? String.format(Locale.getDefault(), "删除(%d)", size) : "删除");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The presenter only asks the server when there are books, and only then calls back.
        if (presenter.getDataSize() > 0) {
            presenter.updateBooks();
        } else {
            // Nothing else would finish the refresh in this case, so the header is closed here.
            this.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The raw adapter position, header included, is passed on unchanged.
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCollect(BookCollectEvent event) {
        // The collection has changed, so manage mode is reset before the reload.
        presenter.resetManage();
        presenter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {
        // Reloads after login so the list matches the account now signed in.
        presenter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExit(ExitEvent event) {
        // Handled like a collection change: leave manage mode, then reload.
        presenter.resetManage();
        presenter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSlide(ListeningViewPageSlideEvent event) {
        // Swiping away from this page leaves manage mode without reloading.
        presenter.resetManage();
    }
}
