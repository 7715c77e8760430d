/*
 * Exercises the category list screen against the content server. One test opens category lingYi,
 * expects three books and taps the third row to reach its detail. The other opens zuiRe with the
 * server down, retries, and loads the rest of the list by scrolling.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.util.IntentUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import qrts.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Test
    public void showsTheCategoryAndOpensABook() throws Exception {
        IntentUtil.toMoreActivity(RuntimeEnvironment.getApplication(), "lingYi", "灵异");
        MoreActivity activity = (MoreActivity) Host.openNext();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("灵异", "鬼吹灯之精绝古城", "盗墓笔记", "聊斋志异")));
        assertEquals(3, list.getAdapter().getItemCount());

        // Row index 2 is the third book, 聊斋志异, whose detail must carry arg_bid 8.
        list.getChildAt(2).performClick();
        Activity detail = Host.openNext();
        assertEquals(8, detail.getIntent().getLongExtra("arg_bid", 0));
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("聊斋志异"));
    }

    @Test
    public void retryAfterANetworkErrorThenScrollingLoadsTheNextPage() throws Exception {
        // The server is down while the screen opens, so its first load fails; finally restarts it
        // even if opening throws, so later tests still have a server.
        ContentServer.stop();
        IntentUtil.toMoreActivity(RuntimeEnvironment.getApplication(), "zuiRe", "最热");
        MoreActivity activity;
        try {
            activity = (MoreActivity) Host.openNext();
        } finally {
            Host.startServer();
        }
        activity.findViewById(R.id.net_btn).performClick();
        Host.settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling 100,000 px reaches the end of the list, which loads the next page: the 10 rows
        // of the first page plus 2 more give the 12 checked below.
        list.scrollBy(0, 100_000);
        Host.settle();
        assertEquals("all 12 books after scrolling to the end", 12, list.getAdapter().getItemCount());
    }
}
