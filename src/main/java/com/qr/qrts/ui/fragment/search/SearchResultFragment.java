/*
 * Shows paged results for a search key passed in the fragment arguments, under a header line that
 * names the key and the result count. refresh reads the key and asks the presenter for the first
 * page, and the presenter then calls refreshUI, refreshUINoData, refreshUILoadMore,
 * refreshUINoMore or showErrorView. With no results the fragment requests suggested items and
 * shows them through showLikeView. Paging is driven by the refresh layout's load-more gesture, and
 * on error code 1001 an error view with its own retry button replaces the list.
 */
package com.qr.qrts.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.httpparam.SearchParam;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.mvp.contract.SearchResultContract;
import com.qr.qrts.mvp.presenter.SearchResultPresenter;
import com.qr.qrts.net.entity.ResponsePageRecords;
import com.qr.qrts.ui.adapter.ListQuickAdapter;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Locale;

@SuppressWarnings("ConstantConditions")
public class SearchResultFragment extends BaseFragment<SearchResultContract.View, SearchResultContract.Presenter> implements SearchResultContract.View, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private ListQuickAdapter adapter;
    private HeaderViewHolder headerViewHolder;
    private NetErrorViewHolder netErrorViewHolder;
    /**
     * Re-read from the arguments on each refresh, and shown in the header shortened by limit10.
     */
    private String key;

    /**
     * Both formats contain HTML font tags that colour the key (and, in the first, the count) and
     * are rendered through Html.fromHtml; the %d needs an integer count.
     */
    private static final String FORMAT_SEARCH_RESULT = "搜索“<font color=#ed1c24>%s</font>”结果，共<font color=#ed1c24>%d</font>条";
    private static final String FORMAT_SEARCH_NOTHING = "没有找到“<font color=#ed1c24>%s</font>”相关结果，看看下面这些是不是您要找的：";

    @Override
    public SearchResultContract.Presenter createPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.smart_refresh;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new ListQuickAdapter(null);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Hides the divider at position 0, the header; unlike the hot list, no divider is drawn
        // after the last row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .visibilityProvider((position, parent) -> position == 0 ? true : false)
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right).build());

        initHeaderView();

        // The error view is built against the list's parent but appears only when showErrorView
        // sets it as the adapter's empty view.
        netErrorViewHolder = new NetErrorViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        // Pull-down refresh is off here, so the retry button asks again itself.
        netErrorViewHolder.refreshBtn.setOnClickListener(v -> refresh());

        // Only pull-up loading is used; refreshUI turns it on, while the no-data and error paths
        // turn it off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        refresh();
    }

    private void initHeaderView() {
        // Inflated with the list as parent for layout params but not attached; addHeaderView
        // attaches it.
        View header = LayoutInflater.from(mActivity).inflate(R.layout.search_result_header, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(header);
        adapter.addHeaderView(header);
    }

    public void refresh() {
        // Without arguments nothing loads; because the key is re-read on every call, a retry
        // searches for the same argument.
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("arg_search_key");
            SearchParam param = constructParam();
            // A null or empty key sends no request, so the list stays as it was.
            if (!TextUtils.isEmpty(param.key)) {
                presenter.refresh(param);
            }
        }
    }

    /**
     * Keeps at most 10 characters plus "...": "abcdefghijklm" (13 characters) becomes
     * "abcdefghij...", a 10-character key stays whole, and null or empty gives "".
     */
    private String limit10(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() > 10) {
            str = str.substring(0, 10) + "...";
        }
        return str;
    }

    @Override
    public void refreshUI() {
        // Each new first page resets the load-more state, so an earlier "no more data" does not
        // block paging for this result.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);

        ResponsePageRecords<Book> data = presenter.getData();
        // Assumes getData is non-null here; for key "harry" with itemsNum 42, both values appear
        // in the header in the coloured font.
        headerViewHolder.itemTv.setText(Html.fromHtml(String.format(Locale.getDefault(), FORMAT_SEARCH_RESULT, limit10(key), data.itemsNum)));
        adapter.setNewData(data.records);
    }

    @Override
    public void refreshUINoData() {
        // Paging is switched off and suggestions are requested; they arrive through showLikeView.
        refreshLayout.setEnableLoadMore(false);
        presenter.requestLike();
    }

    @Override
    public void refreshUINoMore() {
        // Ends the current load and marks that no further pages exist, so the layout stops
        // offering more.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void refreshUILoadMore() {
        // Appends the page that getData now holds to the rows already shown, then ends the loading
        // state.
        adapter.addData(presenter.getData().records);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorView(int errorCode) {
        // Any pending load-more is ended, whatever the code.
        refreshLayout.finishLoadMore();
        // Only this code clears the list, shows the error view and turns paging off; other codes
        // leave the current rows on screen.
        if (errorCode == 1001) {
            adapter.setNewData(null);
            adapter.setEmptyView(netErrorViewHolder.view);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page; the answer comes back through refreshUILoadMore, refreshUINoMore
        // or showErrorView.
        presenter.loadingNext();
    }

    /**
     * Only the key is set; every other SearchParam field keeps its default.
     */
    private SearchParam constructParam() {
        SearchParam param = new SearchParam();
        param.key = key;
        return param;
    }

    @Override
    public void showProgressBar() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLikeView() {
        // Uses the same key truncation as the result header but has no count; the line sits above
        // the suggestions.
        headerViewHolder.itemTv.setText(Html.fromHtml(String.format(Locale.getDefault(), FORMAT_SEARCH_NOTHING, limit10(key))));
        // Replaces any result rows with the presenter's suggested items.
        adapter.setNewData(presenter.getLikeData());
    }

    @Override
    public void showLikeViewError(int errorCode) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The presenter receives the adapter and position and decides what a tapped row does, for
        // result and suggestion rows alike.
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }

    /**
     * Holds the header's single text line, which refreshUI and showLikeView rewrite.
     */
    static class HeaderViewHolder {
        @BindView(R.id.item_tv)
        TextView itemTv;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
