/*
 * Opens the classify screen against the content server and checks its book list, both after a
 * filter tap and as more pages load in. scrollToEnd scrolls to the adapter's last item and reads
 * back the texts laid out at that point, so the tail of a long list can be checked without every
 * row being on screen.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.util.IntentUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void cleanStatics() {
        Host.cleanStatics();
    }

    private static ClassifyActivity open() throws Exception {
        IntentUtil.toClassifyActivity(RuntimeEnvironment.getApplication());
        return (ClassifyActivity) Host.openNext();
    }

    private static List<String> scrollToEnd(RecyclerView list) {
        // getItemCount() - 1 is the last adapter position; with an empty adapter it is -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.settle();
        return Host.texts(list);
    }

    @Test
    public void aFilterNarrowsTheList() throws Exception {
        ClassifyActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue(Host.texts(list).toString(), Host.texts(list).contains("鬼吹灯之精绝古城"));

        // After the class_sex_gril tap, both the list's head and its tail must show only books
        // that match the filter.
        activity.findViewById(R.id.class_sex_gril).performClick();
        Host.settle();

        List<String> texts = Host.texts(list);
        assertTrue(texts.toString(), texts.contains("微微一笑很倾城"));
        assertFalse(texts.toString(), texts.contains("鬼吹灯之精绝古城"));
        texts = scrollToEnd(list);
        assertTrue(texts.toString(), texts.contains("小王子"));
        assertFalse(texts.toString(), texts.contains("斗破苍穹"));
    }

    @Test
    public void loadMorePagesIn() throws Exception {
        ClassifyActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // 12 books, 10 a page: the end of the first page asks for the second
        List<String> texts = scrollToEnd(list);
        // 小王子 appears only once the second page has arrived, so its absence shows that only the
        // first page is loaded.
        assertFalse(texts.toString(), texts.contains("小王子"));

        // Scrolling 2000 px past the end asks for the next page, and a second scrollToEnd then
        // reaches the newly added last item.
        list.scrollBy(0, 2000);
        Host.settle();
        texts = scrollToEnd(list);
        assertTrue(texts.toString(), texts.contains("花千骨"));
        assertTrue(texts.toString(), texts.contains("小王子"));
    }
}
