/*
 * Shows three rank lists as RankFragment pages in a ViewPager, with a segment tab bar kept in
 * step. Each page's category key and tab title share an index in cates and titles. The tab
 * listener moves the pager, and the page listener moves the tab. The intent's arg_more_id extra
 * picks the first page by matching a category key.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.RankContract;
import com.qr.qrts.mvp.presenter.RankPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.fragment.RankFragment;

import java.util.ArrayList;

public class RankActivity extends BaseActivity<RankContract.View, RankContract.Presenter>
        implements RankContract.View, OnTabSelectListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.title_return)
    View titleReturn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tablayout)
    SegmentTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Built once in initView and served unchanged by MyPagerAdapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * titles and cates are parallel: index i is both the tab label and the category key of page i.
     */
    private static final String[] titles = {"最热榜", "完结榜" ,"潜力榜"};
    private static final String[] cates = {"zuiRe", "wanJie" ,"qianLi"};

    @NonNull
    @Override
    public RankContract.Presenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        titleName.setText("排行");
        titleReturn.setOnClickListener(view -> finish());
        for (String cate : cates) {
            fragments.add(RankFragment.newInstance(cate));
        }
        tablayout.setTabData(titles);
        tablayout.setOnTabSelectListener(this);
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(this);
        // A limit of 2 on each side keeps all three pages alive, so switching tabs does not
        // rebuild them.
        viewpager.setOffscreenPageLimit(2);
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("arg_more_id");
            // For example, "wanJie" matches index 1. A missing or unknown key leaves index 0, the
            // first page.
            int index = 0;
            if (!TextUtils.isEmpty(type)) {
                for (int i = 0; i < cates.length; i++) {
                    if (type.equals(cates[i])) {
                        index = i;
                        break;
                    }
                }
            }
            viewpager.setCurrentItem(index);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Tab to pager; onPageSelected covers pager to tab.
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tablayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_rank;
    }

    /**
     * Pages and titles come straight from fragments and titles by position, so the page count is
     * the size of fragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
