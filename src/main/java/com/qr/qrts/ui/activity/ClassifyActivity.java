/*
 * Shows a paged book list filtered by four ids (type, completion, vip and sex) that live in the
 * header holder and are sent to the presenter as a ClassifyParam on every refresh. The automatic
 * refresh at start finds no header data and asks the presenter for it; showHeadUI then fills the
 * category grid and radio labels, takes each group's first value as its default and requests the
 * first page. Taps on the grid or a radio button change one id and refresh again. The presenter
 * answers through refreshUI, refreshUILoadMore, refreshUINoMore or showErrorView, which swap the
 * adapter's data or empty view and stop the refresh layout's spinners.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Classify;
import com.qr.qrts.data.entity.ClassifyHead;
import com.qr.qrts.data.httpparam.ClassifyParam;
import com.qr.qrts.data.viewholder.LoadingViewHolder;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.mvp.contract.ClassifyContract;
import com.qr.qrts.mvp.presenter.ClassifyPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.adapter.GridClassAdapter;
import com.qr.qrts.ui.adapter.ListQuickAdapter;
import com.qr.qrts.ui.custom.GridViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class ClassifyActivity extends BaseActivity<ClassifyContract.View, ClassifyContract.Presenter> implements ClassifyContract.View, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * views
     */
    @BindView(R.id.title_return)
    LinearLayout titleReturn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progressBar)
    LinearLayout progressBar;
    /**
     * recycler view adapter
     */
    private ListQuickAdapter adapter;
    /**
     * header ViewHolder
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * load view holder
     */
    private LoadingViewHolder loadingViewHolder;
    /**
     * net error viewholder
     */
    private NetErrorViewHolder netErrorViewHolder;
    /**
     * type 分类标签
     */
    private ClassifyHead typesClass;
    /**
     * 完结状态
     */
    private ClassifyHead endClass;
    /**
     * 是否 vip
     */
    private ClassifyHead vipClass;
    /**
     * 小说所属性别
     */
    private ClassifyHead sexClass;

    @NonNull
    @Override
    public ClassifyContract.Presenter createPresenter() {
        return new ClassifyPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleName.setText("分类");
        titleReturn.setOnClickListener(v -> finish());
        /*recycler view*/
        adapter = new ListQuickAdapter(null);
        adapter.setOnItemClickListener(this);
        // The visibility provider returns true only for position 0, which hides the divider after
        // that row; once the header is added, position 0 is the header.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .visibilityProvider((position, parent) -> position == 0)
                .colorResId(R.color.split_color)
                .sizeResId(R.dimen.split_size)
                .marginResId(R.dimen.split_margin_left, R.dimen.split_margin_right)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        /*构造错误页面*/
        netErrorViewHolder = new NetErrorViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        // Retry runs the same automatic refresh as start-up, so onRefresh decides again whether
        // header data must be fetched first.
        netErrorViewHolder.refreshBtn.setOnClickListener(v -> refreshLayout.autoRefresh());
        /*构造recycler view的header*/
        initHeader();
        /*空白填充*/
        loadingViewHolder = new LoadingViewHolder(mActivity, (ViewGroup) recyclerView.getParent());
        // Until data arrives the loading view fills the list as the adapter's empty view;
        // refreshRest later removes it from the empty-view container.
        adapter.setEmptyView(loadingViewHolder.view);
        /*refresh layout 上拉下拉监听*/
        refreshLayout.setOnRefreshListener(this);
        // Both listeners are set before the autoRefresh call below, so the start-up refresh
        // reaches onRefresh.
        refreshLayout.setOnLoadMoreListener(this);
        /*auto refresh*/
        refreshLayout.autoRefresh();
    }

    /**
     * 构造recycler view的header
     */
    private void initHeader() {
        // The header is inflated with the list as parent for its layout params but not attached;
        // addHeaderView below attaches it through the adapter.
        View header = LayoutInflater.from(mActivity).inflate(R.layout.classify_header, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(header);
        // A grid tap stores the tapped item's id as the type filter, marks that cell in the grid
        // adapter and refreshes with all four current filter ids.
        headerViewHolder.classGrid.setOnItemClickListener((parent, view, position, id) -> {
            // The grid's adapter is the GridClassAdapter set in showHeadUI, and its items are
            // SubClassify entries.
            ClassifyHead.SubClassify item = (ClassifyHead.SubClassify) parent.getAdapter().getItem(position);
            headerViewHolder.paramType = item.getId();
            headerViewHolder.gridClassAdapter.checkRadio(position);//check
            presenter.refresh(constructParam());
        });
        // Expand and collapse share onClick, which flips the switcher and calls switchView on the
        // grid adapter.
        headerViewHolder.classCollapse.setOnClickListener(this);
        headerViewHolder.classExpand.setOnClickListener(this);
        adapter.addHeaderView(header);
    }

    /**
     * 刷新需要操作的视图
     */
    private void refreshRest() {
        // Clears a previous no-more-data state so that paging can resume after a fresh first page.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
        // showErrorView turns load-more off; a successful refresh turns it back on.
        if (!refreshLayout.isEnableLoadMore())
            refreshLayout.setEnableLoadMore(true);
        // Emptying the container drops the loading or error view, so an empty result shows a blank
        // list instead of a stale spinner or error page.
        if (adapter.getEmptyViewCount() > 0) {
            FrameLayout emptyView = (FrameLayout) adapter.getEmptyView();
            emptyView.removeAllViews();
        }
    }

    /**
     * 刷新界面
     */
    @Override
    public void refreshUI() {
        refreshRest();
        // setNewData replaces the whole list, while refreshUILoadMore appends the same getData
        // result with addData.
        adapter.setNewData(presenter.getData());
    }

    /**
     * 加载更多,刷新界面
     */
    @Override
    public void refreshUILoadMore() {
        refreshLayout.finishLoadMore();
        adapter.addData(presenter.getData());
    }

    /**
     * 没有更多,刷新界面
     */
    @Override
    public void refreshUINoMore() {
        // Shows the end-of-list state; the setNoMoreData(false) call in refreshRest undoes it on
        // the next refresh.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 空数据,刷新界面
     */
    @Override
    public void refreshUINoData() {
    }

    /**
     * 显示错误界面
     *
     * @param errorState 1001网络连接异常
     */
    @Override
    public void showErrorView(int errorState) {
        // Both spinners are stopped because the failure may come from either a refresh or a
        // load-more request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only code 1001 changes the list; any other code just stops the spinners.
        switch (errorState) {
            case 1001:
                // With no data the adapter shows its empty view, which is swapped here for the
                // error page, and paging stays off until refreshRest turns it on again.
                adapter.setNewData(null);
                adapter.setEmptyView(netErrorViewHolder.view);
                refreshLayout.setEnableLoadMore(false);
                break;
        }
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProgressBar() {
        if (progressBar.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgressBar() {
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 下拉监听,初始化分类标签
     *
     * @param refreshLayout 下拉刷新控件
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A filtered list needs header data first, so the first refresh only fetches it and
        // showHeadUI sends the list request; later refreshes reuse the current filter ids.
        if (presenter.getHeadData() == null)
            presenter.requestHeadData();
        else
            presenter.refresh(constructParam());
    }

    /**
     * 上拉监听
     *
     * @param refreshLayout 下拉刷新控件
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more passes no filters; only the refresh calls carry a ClassifyParam.
        presenter.loadingNext();
    }

    /**
     * 构造参数
     *
     * @return 参数
     */
    private ClassifyParam constructParam() {
        // Each of the four ids stays "-1" until showHeadUI or a user selection sets it.
        ClassifyParam param = new ClassifyParam();
        param.tid = headerViewHolder.paramType;
        param.end = headerViewHolder.paramEnd;
        param.sex = headerViewHolder.paramSex;
        param.vip = headerViewHolder.paramVip;
        return param;
    }

    /**
     * 初始化分类
     */
    @Override
    public void showHeadUI() {
        // getHeadData must be non-null here, since its getters are called below without a check.
        Classify classifyHead = presenter.getHeadData();
        /*grid*/
        // A header without a type group gives an empty grid.
        headerViewHolder.gridClassAdapter = new GridClassAdapter(mActivity, classifyHead.getTypes() != null
                && classifyHead.getTypes().getValues() != null ? classifyHead.getTypes().getValues() : new ArrayList<>());
        headerViewHolder.classGrid.setAdapter(headerViewHolder.gridClassAdapter);
        /*初始默认值*/
        typesClass = classifyHead.getTypes();
        endClass = classifyHead.getEnd();
        vipClass = classifyHead.getVip();
        sexClass = classifyHead.getSex();
        // Each filter defaults to the id of its group's first value, the value the radio listener
        // also maps to the matching "all" button; a missing or empty group leaves "-1".
        if (typesClass != null
                && typesClass.getValues() != null
                && typesClass.getValues().size() > 0) {
            headerViewHolder.paramType = typesClass.getValues().get(0).getId();
        }
        if (endClass != null
                && endClass.getValues() != null
                && endClass.getValues().size() > 0) {
            headerViewHolder.paramEnd = endClass.getValues().get(0).getId();
        }
        if (vipClass != null
                && vipClass.getValues() != null
                && vipClass.getValues().size() > 0) {
            headerViewHolder.paramVip = vipClass.getValues().get(0).getId();
        }
        if (sexClass != null
                && sexClass.getValues() != null
                && sexClass.getValues().size() > 0) {
            headerViewHolder.paramSex = sexClass.getValues().get(0).getId();
        }
        // Labels go onto existing buttons by index, so the layout's button order must match the
        // order of the values in the header data.
        setDataToRadioView(headerViewHolder.rgSex, sexClass);
        setDataToRadioView(headerViewHolder.rgProperty, vipClass);
        setDataToRadioView(headerViewHolder.rgStatus, endClass);
        // Requests the first page with the defaults just chosen.
        presenter.refresh(constructParam());
    }

    /**
     * 为RadioGroup列表添加数据
     *
     * @param radioGroup 视图对象
     * @param data       列表数据
     */
    private void setDataToRadioView(RadioGroup radioGroup, ClassifyHead data) {
        // A missing group or value list leaves the buttons with their layout text and no listener,
        // so tapping them never triggers a refresh.
        if (radioGroup == null || data == null)
            return;
        List<ClassifyHead.SubClassify> subClassifyList = data.getValues();
        if (subClassifyList == null || subClassifyList.isEmpty())
            return;
        RadioButton button;
        for (int i = 0; i < subClassifyList.size(); i++) {
            // Values past the group's child count are skipped; for example, four values in a
            // three-button group label only the first three.
            if (i >= radioGroup.getChildCount())
                continue;
            button = (RadioButton) radioGroup.getChildAt(i);
            button.setText(subClassifyList.get(i).getTname());
            button.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * radio 选中监听
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // RadioGroup fires this both for the button being unchecked and for the one being
            // checked, so acting only when isChecked is true sends one request per selection.
            if (isChecked) {
                switch (buttonView.getId()) {
                    // Each button id maps to a fixed index in its group's values: the first button
                    // to 0, the second to 1 and the third to 2, the same order setDataToRadioView
                    // uses for the labels.
                    case R.id.class_end_all:
                        headerViewHolder.paramEnd = endClass.getValues().get(0).getId();
                        break;
                    case R.id.class_end_ing:
                        headerViewHolder.paramEnd = endClass.getValues().get(1).getId();
                        break;
                    case R.id.class_end_end:
                        headerViewHolder.paramEnd = endClass.getValues().get(2).getId();
                        break;
                    case R.id.class_sex_all:
                        headerViewHolder.paramSex = sexClass.getValues().get(0).getId();
                        break;
                    case R.id.class_sex_boy:
                        headerViewHolder.paramSex = sexClass.getValues().get(1).getId();
                        break;
                    case R.id.class_sex_gril:
                        headerViewHolder.paramSex = sexClass.getValues().get(2).getId();
                        break;
                    case R.id.class_vip_all:
                        headerViewHolder.paramVip = vipClass.getValues().get(0).getId();
                        break;
                    case R.id.class_vip_free:
                        headerViewHolder.paramVip = vipClass.getValues().get(1).getId();
                        break;
                    case R.id.class_vip_some:
                        headerViewHolder.paramVip = vipClass.getValues().get(2).getId();
                        break;
                }
                //请求
                presenter.refresh(constructParam(), true);
            }
        }
    };

    /**
     * recycler view 的点击事件
     *
     * @param adapter  ListQuickAdapter
     * @param view     clicked view
     * @param position position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row taps go unchanged to the presenter, which holds the list data and decides how to
        // respond.
        presenter.dealWithRecycleItemClick(adapter, view, position);
    }

    /**
     * 点击
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_collapse:
            case R.id.class_expand:
                // The switcher and the grid adapter are toggled together so that the control and
                // the grid stay in step; gridClassAdapter is only set once showHeadUI has run.
                headerViewHolder.classSwitcher.showNext();
                headerViewHolder.gridClassAdapter.switchView();
                break;
        }
    }

    /**
     * header view holder
     */
    static class HeaderViewHolder {
        //views
        @BindView(R.id.class_grid)
        GridViewForScrollView classGrid;
        @BindView(R.id.class_expand)
        LinearLayout classExpand;
        @BindView(R.id.class_collapse)
        LinearLayout classCollapse;
        @BindView(R.id.class_switcher)
        ViewSwitcher classSwitcher;
        @BindView(R.id.rg_status)
        RadioGroup rgStatus;
        @BindView(R.id.rg_property)
        RadioGroup rgProperty;
        @BindView(R.id.rg_sex)
        RadioGroup rgSex;
        //参数
        String paramType = "-1";
        /**
         * Together with paramType these are the only filter state; constructParam copies all four
         * into every request.
         */
        String paramEnd = "-1";
        String paramVip = "-1";
        String paramSex = "-1";
        //adapter
        GridClassAdapter gridClassAdapter;

        HeaderViewHolder(View itemView) {
            // Binds the annotated fields inside the header view, so the holder's views are usable
            // as soon as the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 返回布局
     *
     * @return layoutId
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_classify;
    }
}
