/*
 * Checks the rank screen: that the list named in the intent is the page shown, with its books in
 * the expected order. It also checks that a failed first load can be retried and the list then
 * paged by scrolling. shownPage finds the visible page among the pager's children, since each page
 * holds its own retry button and RecyclerView.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.util.IntentUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import qrts.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    /** The page of the rank pager on screen. */
    private static View shownPage(RankActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        }
        return shown;
    }

    @Test
    public void opensOnTheListAskedFor() throws Exception {
        IntentUtil.toRankActivity(RuntimeEnvironment.getApplication(), "qianLi");
        RankActivity activity = (RankActivity) Host.openNext();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // qianLi must select pager item 2, the third list.
        assertEquals(2, pager.getCurrentItem());
        List<String> texts = Host.texts(shownPage(activity));
        // 潜力榜: the serialised books, the newest first
        assertEquals(texts.toString(), 0, texts.indexOf("No.1"));
        assertTrue(texts.toString(), texts.indexOf("No.1") < texts.indexOf("斗破苍穹"));
        assertTrue(texts.toString(), texts.indexOf("斗破苍穹") < texts.indexOf("盗墓笔记"));
        assertTrue(texts.toString(), texts.indexOf("盗墓笔记") < texts.indexOf("花千骨"));
        assertFalse(texts.toString(), texts.contains("三体"));
    }

    @Test
    public void retryAfterANetworkErrorThenScrollingLoadsTheNextPage() throws Exception {
        // As in the category test, the server is stopped for the opening load and restarted in
        // finally.
        ContentServer.stop();
        IntentUtil.toRankActivity(RuntimeEnvironment.getApplication(), "zuiRe");
        RankActivity activity;
        try {
            activity = (RankActivity) Host.openNext();
        } finally {
            Host.startServer();
        }
        View page = shownPage(activity);
        page.findViewById(R.id.net_btn).performClick();
        Host.settle();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollBy(0, 100_000);
        Host.settle();
        assertEquals("all 12 books after scrolling to the end", 12, list.getAdapter().getItemCount());
    }
}
