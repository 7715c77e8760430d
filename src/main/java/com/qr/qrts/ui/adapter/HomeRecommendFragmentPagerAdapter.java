/*
 * Feeds an endlessly scrolling ViewPager of recommendation pages, each a HomeRecommendFragment
 * holding three books. The book list is split into groups of three, getCount reports 500 times the
 * group count, and a modulo maps every position back to a group, so the pager can start mid-range
 * and be swiped either way. instantiateItem records each fragment's tag. setNewData uses those
 * tags to remove every existing fragment, regroups the books and notifies the pager, which then
 * rebuilds all pages because getItemPosition reports none as kept.
 */
package com.qr.qrts.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.qr.qrts.data.entity.Book;
import com.qr.qrts.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Books grouped by three; initData makes it non-null from construction on.
     */
    private List<List<Book>> mData;
    private List<String> tags; // for Fragment remove
    private FragmentManager fm; // for Fragment remove
    private final int mLooperCountFactor = 500; // ViewPager循环使用技巧，假装getCount很大，可以循环到越大

    public HomeRecommendFragmentPagerAdapter(FragmentManager fm, List<Book> list) {
        super(fm);
        this.fm = fm;
        tags = new ArrayList<>();
        initData(list);
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 groups, virtual position 751 maps to group 1. getCount is 0 when there are no
        // groups, so the pager asks for no items and the modulo never divides by zero.
        return HomeRecommendFragment.newInstance((ArrayList<Book>) mData.get(position % getRealCount()));
    }

    @Override
    public int getCount() {
        return getRealCount() * mLooperCountFactor;
    }

    @NonNull
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // Builds the same name the parent adapter gives the fragment. getItemId defaults to the
        // position in FragmentPagerAdapter, so the tag holds the virtual position, e.g. 750.
        tags.add(makeFragmentName(container.getId(), getItemId(position)));
        return (Fragment) super.instantiateItem(container, position);
    }

    public int getStartSelectItem() {
        if (mData.isEmpty()) {
            return 0;
        } else {
            // Aims at the middle of the virtual range on a position that maps to group 0: with 3
            // groups, 3 * 500 / 2 = 750 and 750 % 3 == 0, so 750 is returned.
            int currentItem = getRealCount() * mLooperCountFactor / 2;
            if (currentItem % getRealCount() == 0) {
                return currentItem;
            } else {
                // Steps forward one position at a time until it maps to group 0.
                while (currentItem % getRealCount() != 0) {
                    currentItem++;
                }
                return currentItem;
            }
        }
    }

    /**
     * setNewData removes every page's fragment, so no page is kept and the pager asks for new ones.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public int getRealCount() {
        return mData == null ? 0 : mData.size();
    }

    public int getRealPosition(int position) {
        // Gives the group index for a virtual position, or 0 when there are no groups.
        return mData.isEmpty() ? 0 : position % getRealCount();
    }

    private void initData(@Nullable List<Book> list) {
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            // Splitting by 3 yields the three-book groups; a null list gives no groups at all.
            mData = ListUtil.split(list, 3);
        }
    }

    public void setNewData(@Nullable List<Book> list) {
        if (this.tags != null) {
            // The removal is committed at once and pending transactions run, so the old fragments
            // are gone before notifyDataSetChanged makes the pager instantiate new ones under the
            // same tags.
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < this.tags.size(); i++) {
                ft.remove(fm.findFragmentByTag(tags.get(i)));
            }
            ft.commitNowAllowingStateLoss();
            fm.executePendingTransactions();
            // Cleared so the next setNewData removes only fragments created after this call.
            this.tags.clear();
        }
        initData(list);
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop every
        // page and call instantiateItem again.
        notifyDataSetChanged();
    }

    // 与 FragmentPagerAdapter 内部生成的 tag 格式一致
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
