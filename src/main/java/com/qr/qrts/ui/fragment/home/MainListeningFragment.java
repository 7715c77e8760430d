/*
 * Hosts two child fragments in a ViewPager and keeps it in step with a segmented tab bar. A tab
 * tap moves the pager through onTabSelect, and a page change moves the tab back through
 * onPageSelected, which also posts a slide event on the bus for any page other than the first. The
 * starting page can come from the "arg_index_listening" argument in initView, or later from
 * setCurrentItem. Both accept only indices from 1 up to titles.length - 1.
 */
package com.qr.qrts.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qr.qrts.R;
import com.qr.qrts.data.event.ListeningViewPageSlideEvent;
import com.qr.qrts.mvp.contract.ListeningContract;
import com.qr.qrts.mvp.presenter.ListeningPresenter;
import com.qr.qrts.ui.fragment.ListeningCollectFragment;
import com.qr.qrts.ui.fragment.ListeningHistoryFragment;
import com.qr.qrts.ui.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class MainListeningFragment extends BaseFragment<ListeningContract.View, ListeningContract.Presenter> implements ListeningContract.View, OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Tab labels. Their order and length must match fragments, because the adapter indexes both
     * arrays with the same position and takes its count from fragments.
     */
    private static final String[] titles = {"我的收藏", "播放历史"};
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tablayout)
    SegmentTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Created once with this fragment, and getItem returns these same instances each time it is
     * asked.
     */
    private Fragment[] fragments = {new ListeningCollectFragment(), new ListeningHistoryFragment()};

    @NonNull
    @Override
    public ListeningContract.Presenter createPresenter() {
        return new ListeningPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tablayout.setTabData(titles);
        tablayout.setOnTabSelectListener(this);
        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        viewpager.addOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both child fragments alive rather than
        // destroying the one off screen.
        viewpager.setOffscreenPageLimit(2);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            int index = bundle.getInt("arg_index_listening", -1);
            // Index 0 and the default -1 are skipped, since a ViewPager starts on page 0, and
            // values past the last page are ignored. For example, index 1 opens the second page.
            if (index > 0 && index < titles.length) {
                viewpager.setCurrentItem(index);
            }
        }
    }


    public void setCurrentItem(int position) {
        if (position > 0 && position < titles.length && viewpager.getCurrentItem() != position) {
            // The switch waits 200 ms and is skipped when the pager is already on that page. As in
            // initView, position 0 is not accepted here.
            viewpager.postDelayed(() -> viewpager.setCurrentItem(position), 200);
        }
    }

    @Override
    public void onTabSelect(int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_listening;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tablayout.setCurrentTab(position);
        // The first page posts nothing, while selecting page 1 posts one event carrying the code
        // 100004.
        if (position != 0) {
            EventBus.getDefault().post(new ListeningViewPageSlideEvent(100004));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Serves the fixed arrays above by position, taking the page count from fragments and each
     * label from titles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }
}
