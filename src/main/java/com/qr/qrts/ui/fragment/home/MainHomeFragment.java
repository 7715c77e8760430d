/*
 * Home screen fragment showing a pull-to-refresh list, with a header (banner, recommend pager with
 * indicator, shortcut entries) and a footer of rank tabs above a horizontal book list. initView
 * assembles adapter, header, footer and empty views, then asks the presenter to refresh; refreshUI
 * and showErrorView both stop the refresh animation before filling or emptying the list. Header
 * clicks open other screens, footer tab clicks reload the horizontal list from the presenter's
 * cached Home data, and banner auto-play follows both the lifecycle and the hidden state. A
 * SexChangeEvent from the event bus is passed to the presenter.
 */
package com.qr.qrts.ui.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Home;
import com.qr.qrts.data.entity.HomeSection;
import com.qr.qrts.data.entity.Slide;
import com.qr.qrts.data.event.SexChangeEvent;
import com.qr.qrts.data.viewholder.LoadingViewHolder;
import com.qr.qrts.data.viewholder.NetErrorViewHolder;
import com.qr.qrts.mvp.contract.HomeContract;
import com.qr.qrts.mvp.presenter.HomePresenter;
import com.qr.qrts.ui.adapter.HomeMultipleItemQuickAdapter;
import com.qr.qrts.ui.adapter.HomeRankQuickAdapter;
import com.qr.qrts.ui.adapter.HomeRecommendFragmentPagerAdapter;
import com.qr.qrts.ui.custom.KaiIndicator;
import com.qr.qrts.ui.fragment.base.BaseFragment;
import com.qr.qrts.util.IntentUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends BaseFragment<HomeContract.View, HomeContract.Presenter>
        implements HomeContract.View, BaseQuickAdapter.OnItemChildClickListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnBannerListener {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Main vertical list adapter; it owns the header and footer views and switches between the
     * loading and network-error empty views.
     */
    private HomeMultipleItemQuickAdapter multipleItemAdapter;
    private HeaderViewHolder headerViewHolder;
    private FooterViewHolder footerViewHolder;
    private NetErrorViewHolder netErrorViewHolder;

    @NonNull
    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Pull-down and the error view's retry button both end in onRefresh, which asks the
        // presenter to reload.
        refreshLayout.setOnRefreshListener(this);


        multipleItemAdapter = new HomeMultipleItemQuickAdapter(mActivity, null);
        multipleItemAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(multipleItemAdapter);


        // Header and footer are built after the adapter exists because they attach to it; refresh
        // is called last so the holders that refreshUI fills are already built.
        initHeaderView();

        initFooterView();

        initErrorView();

        presenter.refresh();

    }

    private void initErrorView() {
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        netErrorViewHolder = new NetErrorViewHolder(mActivity, parent);
        // The retry button goes through autoRefresh rather than the presenter directly, so the
        // pull-down animation shows and onRefresh issues the request.
        netErrorViewHolder.refreshBtn.setOnClickListener(v -> refreshLayout.autoRefresh());

        LoadingViewHolder loadingViewHolder = new LoadingViewHolder(mActivity, parent);
        // Starts with the loading view as the empty view until data is set; showErrorView later
        // replaces it with the network-error view.
        multipleItemAdapter.setEmptyView(loadingViewHolder.view);
    }

    private void initHeaderView() {
        // Inflated against recyclerView with attachToRoot false so layout params match the list,
        // then added as the adapter's header.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_main_home_header, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(headerView);
        headerViewHolder.banner.setIndicatorGravity(6);
        headerViewHolder.banner.setOnBannerListener(MainHomeFragment.this);
        headerViewHolder.banner.setImageLoader(new BannerImageLoader());
        // The pager adapter starts with no data and is only attached to the ViewPager in refreshUI
        // once recommend items exist.
        headerViewHolder.recommendAdapter = new HomeRecommendFragmentPagerAdapter(getFragmentManager(), null);
        // Every id in this switch is one of the five views the holder's OnClick binds; the
        // home_type_ghost entry opens the more-list screen with a fixed section key and title
        // string.
        headerViewHolder.setOnClickHeaderItemListener(view -> {
            switch (view.getId()) {
                case R.id.home_type_rank:
                    IntentUtil.toRankActivity(mActivity);
                    break;
                case R.id.home_type_classify:
                    IntentUtil.toClassifyActivity(mActivity);
                    break;
                case R.id.home_type_free:
                    IntentUtil.toFreeActivity(mActivity);
                    break;
                case R.id.home_type_ghost:
                    IntentUtil.toMoreActivity(mActivity, "lingYi", "\u7075\u5f02");
                    break;
                case R.id.home_search_bar:
                    IntentUtil.toSearchActivity(mActivity);
                    break;
                default:
                    break;
            }
        });
        multipleItemAdapter.addHeaderView(headerView);
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_main_home_footer, recyclerView, false);
        footerViewHolder = new FooterViewHolder(footerView);
        // Tab position selects one rank section from the presenter's cached Home; for example,
        // with two sections, tapping the third tab (position 2) highlights it but leaves the list
        // and moreId as they were.
        footerViewHolder.setOnRefreshListener(position -> {
            Home home = presenter.getData();
            if (home == null || home.getRankData() == null || home.getRankData().isEmpty()) return;
            if (position < home.getRankData().size() && home.getRankData().get(position) != null) {
                footerViewHolder.homeRankeAdapter.setNewData(home.getRankData().get(position).getData());
                // moreId follows the shown section and is what getRankMoreId reports.
                footerViewHolder.moreId = home.getRankData().get(position).getMoreId();
            }
        });
        footerViewHolder.homeRankeAdapter = new HomeRankQuickAdapter(mActivity, R.layout.home_item_rank, null);

        footerViewHolder.homeRankeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items that are not Book instances are ignored, so only book rows open the detail
            // screen.
            if (adapter == null || !(adapter.getItem(position) instanceof Book)) return;
            Book book = (Book) adapter.getItem(position);
            IntentUtil.toBookDetailActivity(mActivity, book.getId());
        });

        // Horizontal layout so the selected section's books scroll sideways inside the vertical
        // home list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        footerViewHolder.recyclerView.setLayoutManager(layoutManager);
        footerViewHolder.recyclerView.setAdapter(footerViewHolder.homeRankeAdapter);
        multipleItemAdapter.addFooterView(footerView);
    }

    @Override
    public void refreshUI() {
        // Stopped first so the pull animation ends even when parts of the data are empty.
        refreshLayout.finishRefresh();

        Home home = presenter.getData();


        // Each Slide in this list is later passed to BannerImageLoader as its path object.
        if (home.getSlide() != null && !home.getSlide().isEmpty()) {
            headerViewHolder.banner.setImages(home.getSlide());
            headerViewHolder.banner.start();
        }

        if(home.getEditData()!=null &&home.getEditData().getData()!=null && !home.getEditData().getData().isEmpty()){
            headerViewHolder.recommendAdapter.setNewData(home.getEditData().getData());
            headerViewHolder.recommendViewPager.setAdapter(headerViewHolder.recommendAdapter);
            // The pager opens at getStartSelectItem, and the indicator receives getRealCount from
            // the adapter rather than reading the pager.
            headerViewHolder.recommendViewPager.setCurrentItem(headerViewHolder.recommendAdapter.getStartSelectItem());

            headerViewHolder.indicatorView.setViewPager(headerViewHolder.recommendViewPager, headerViewHolder.recommendAdapter.getRealCount());
        }

        // The vertical sections come from presenter.constructData and replace whatever the list
        // showed before.
        multipleItemAdapter.setNewData(presenter.constructData());

        if (home.getRankData() != null && !home.getRankData().isEmpty()) {
            List<HomeSection> rankData = home.getRankData();
            // Tab i gets the name of rank section i.
            for (int i = 0; i < rankData.size(); i++) {
                footerViewHolder.rankItems.get(i).setText(rankData.get(i).getName());
            }

            // Selecting tab 0 also runs the footer listener, so section 0's books and moreId load
            // on every refresh.
            footerViewHolder.refreshItem(0);
        }



    }

    @Override
    public void showErrorView(int code) {
        refreshLayout.finishRefresh();
        // Only code 1001 clears the list and shows the network-error view; any other code only
        // stops the refresh animation.
        if(code==1001){
            multipleItemAdapter.setNewData(null);
            multipleItemAdapter.setEmptyView(netErrorViewHolder.view);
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
    public void OnBannerClick(int position) {
        presenter.bannerClick(position);
    }

    @Override
    public String getRankMoreId() {
        // moreId starts empty and is replaced whenever a rank tab loads its section.
        if (footerViewHolder != null)
            return footerViewHolder.moreId;
        else
            return "";
    }

    /**
     * Delivered on the main thread; because isRegisterEventBus returns true, this fragment stays
     * registered while its view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSexChange(SexChangeEvent event) {
        presenter.dealWithSexChange();
    }

    @Override
    protected void onShow() {
        // onShow and onHide cover show/hide transactions, while onStart and onStop cover the
        // lifecycle; together they keep the banner rotating only while the fragment is visible.
        super.onShow();
        headerViewHolder.banner.startAutoPlay();
    }

    @Override
    protected void onHide() {
        super.onHide();
        headerViewHolder.banner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment started while hidden leaves auto-play off until onShow.
        if (!isHidden())
            headerViewHolder.banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        headerViewHolder.banner.stopAutoPlay();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    static class FooterViewHolder implements View.OnClickListener {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindViews({R.id.rank_item_1_tv, R.id.rank_item_2_tv, R.id.rank_item_3_tv})
        List<TextView> rankItems;

        HomeRankQuickAdapter homeRankeAdapter;

        /**
         * Background shapes are indexed by tab: positions 0, 1 and 2 use the left, center and
         * right shapes, so the arrays line up with rankItems.
         */
        private static final int[] SHAPESELECT = new int[]{R.drawable.rank_indicate_tv_left_shape_select, R.drawable.rank_indicate_tv_center_shape_select, R.drawable.rank_indicate_tv_right_shape_select};
        private static final int[] SHAPEUNSELECT = new int[]{R.drawable.rank_indicate_tv_left_shape_unselect, R.drawable.rank_indicate_tv_center_shape_unselect, R.drawable.rank_indicate_tv_right_shape_unselect};

        private OnRefreshListener onRefreshListener;
        /**
         * curItem records the last selected tab; -1 means none has been selected yet.
         */
        private int curItem = -1;

        String moreId = "";

        FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.rank_item_1_tv, R.id.rank_item_2_tv, R.id.rank_item_3_tv})
        public void onClick(View view) {
            // Ids outside the three tabs leave position at 0.
            int position = 0;
            switch (view.getId()) {
                case R.id.rank_item_1_tv:
                    position = 0;
                    break;
                case R.id.rank_item_2_tv:
                    position = 1;
                    break;
                case R.id.rank_item_3_tv:
                    position = 2;
                    break;
            }

            refreshItem(position);
        }

        /**
         * Resets every tab to the unselected color and shape, then marks the chosen one; for
         * example, refreshItem(1) gives tab 1 white text on SHAPESELECT[1] and the others
         * SHAPEUNSELECT. The listener then runs for that position, even if it was already
         * selected.
         */
        public void refreshItem(int position) {
            for (int i = 0; i < rankItems.size(); i++) {
                TextView tv = rankItems.get(i);
                tv.setTextColor(Color.parseColor("#ff8859"));
                tv.setBackgroundResource(SHAPEUNSELECT[i]);
            }

            TextView tv = rankItems.get(position);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setBackgroundResource(SHAPESELECT[position]);

            curItem = position;

            if (onRefreshListener != null)
                onRefreshListener.onRefresh(position);
        }

        public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
            this.onRefreshListener = onRefreshListener;
        }

        interface OnRefreshListener {
            void onRefresh(int position);
        }
    }

    static class HeaderViewHolder implements View.OnClickListener {
        @BindView(R.id.banner)
        Banner banner;
        @BindView(R.id.viewpager)
        ViewPager recommendViewPager;
        @BindView(R.id.indicator)
        KaiIndicator indicatorView;


        private OnClickHeaderItemListener listener;

        HomeRecommendFragmentPagerAdapter recommendAdapter;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.home_search_bar, R.id.home_type_rank, R.id.home_type_classify, R.id.home_type_free, R.id.home_type_ghost})
        public void onClick(View view) {
            // Clicks are dropped while no listener is set.
            if (listener != null) {
                listener.onClickChild(view);
            }
        }

        public void setOnClickHeaderItemListener(OnClickHeaderItemListener listener) {
            this.listener = listener;
        }

        interface OnClickHeaderItemListener {
            void onClickChild(View view);
        }
    }

    static class BannerImageLoader extends ImageLoader {

        private static final long serialVersionUID = 1367639688890515108L;

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Only Slide objects load an image, via their getPic value; any other path leaves the
            // ImageView untouched.
            if (path instanceof Slide) {
                Slide slide = (Slide) path;
                Glide.with(context).load(slide.getPic()).into(imageView);
            }
        }

    }
}
