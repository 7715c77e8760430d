/*
 * Two-page record screen. A FragmentPagerAdapter serves the two fixed fragments, and the segment
 * tab bar and the pager keep each other in step through two listeners. The first page shown comes
 * from the arg_index extra, which defaults to 0.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.UserRecordContract;
import com.qr.qrts.mvp.presenter.UserRecordPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.fragment.UserRechargeFragment;
import com.qr.qrts.ui.fragment.UserTicketFragment;

/**
 * 充值记录（0）与听券记录（1），"arg_index" 选定打开的页
 */
public class UserRecordActivity extends BaseActivity<UserRecordContract.View, UserRecordContract.Presenter>
        implements UserRecordContract.View {

    /**
     * Order must match fragments: index 0 is recharge records and index 1 is ticket records.
     */
    private static final String[] titles = {"充值记录", "听券记录"};
    /**
     * Created once per activity and returned by getItem; the adapter's count is this array's
     * length.
     */
    private final Fragment[] fragments = {new UserRechargeFragment(), new UserTicketFragment()};

    @NonNull
    @Override
    public UserRecordContract.Presenter createPresenter() {
        return new UserRecordPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
        SegmentTabLayout tablayout = (SegmentTabLayout) findViewById(R.id.tablayout);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        tablayout.setTabData(titles);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to pager; onPageSelected below mirrors pager to tab, so moving either
                // control moves both.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }
        });
        // Falls back to the first page when the extra is absent.
        int index = getIntent().getIntExtra("arg_index", 0);
        viewpager.setCurrentItem(index);
        // For index 0 the pager is already on that page and reports no page change, so the tab is
        // also set directly.
        tablayout.setCurrentTab(index);
    }
}
