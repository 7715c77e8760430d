/*
 * Drives the search screen: it types a key, presses the search button, then checks which books are
 * listed, whether a result fragment is present and what the search history database holds. The
 * open, search and showsResults helpers are shared by all four tests, and Host.cleanStatics is
 * called before each one.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.SearchHistory;
import com.qr.qrts.db.SearchHistoryManager;
import com.qr.qrts.ui.fragment.search.SearchResultFragment;
import com.qr.qrts.util.IntentUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import qrts.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void cleanStatics() {
        Host.cleanStatics();
    }

    private SearchActivity open() throws Exception {
        IntentUtil.toSearchActivity(app);
        return (SearchActivity) Host.openNext();
    }

    /**
     * Sets the text, taps the search button and settles, so callers assert on the finished result.
     */
    private static void search(SearchActivity activity, String key) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(key);
        activity.findViewById(R.id.search_btn).performClick();
        Host.settle();
    }

    /**
     * Results count as shown when any fragment in the activity's fragment manager is a
     * SearchResultFragment.
     */
    private static boolean showsResults(SearchActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchResultFragment) return true;
        }
        return false;
    }

    @Test
    public void searchFindsMatchingBooksAndSavesTheKey() throws Exception {
        SearchActivity activity = open();
        search(activity, "盗墓");

        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("盗墓笔记"));
        assertFalse(texts.toString(), texts.contains("三体"));
        List<SearchHistory> history = new SearchHistoryManager(app).queryListByTime();
        assertEquals("盗墓", history.get(0).getName());
    }

    @Test
    public void emptySearchBoxIsCaught() throws Exception {
        SearchActivity activity = open();
        // Two spaces must count as empty: the toast appears and no result fragment is added.
        search(activity, "  ");

        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(showsResults(activity));
    }

    @Test
    public void tapHistoryToSearchAgainThenClearIt() throws Exception {
        SearchActivity activity = open();
        search(activity, "三体");
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        // 清空输入框回到热门与历史
        edit.setText("");
        Host.settle();
        assertFalse(showsResults(activity));

        // 第 0 行是热门头部，第 1 行是历史记录 "三体"
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition only finds a row that is laid out. Clicking the history
        // row must refill the box with 三体 and bring the results back.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.settle();
        assertEquals("三体", edit.getText().toString());
        assertTrue(showsResults(activity));

        edit.setText("");
        Host.settle();
        View historyPart = activity.findViewById(R.id.search_history_ll);
        // History must be visible before the clear, so the INVISIBLE check that follows shows the
        // clear changed it.
        assertEquals(View.VISIBLE, historyPart.getVisibility());

        activity.findViewById(R.id.search_history_clean).performClick();
        Host.settle();

        // Clearing must empty the database and hide the section: INVISIBLE, not GONE.
        assertTrue(new SearchHistoryManager(app).queryListByTime().isEmpty());
        assertEquals(View.INVISIBLE, historyPart.getVisibility());
    }

    @Test
    public void retryAfterANetworkErrorShowsTheResults() throws Exception {
        SearchActivity activity = open();
        // The server stops only after the screen has opened, so only the search request fails;
        // finally restarts it even if search throws.
        ContentServer.stop();
        try {
            search(activity, "琅琊");
        } finally {
            Host.startServer();
        }
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("网络不给力"));

        // net_btn is the retry button of the 网络不给力 view; one tap, with the server back, must bring
        // up 琅琊榜.
        activity.findViewById(R.id.net_btn).performClick();
        Host.settle();
        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("琅琊榜"));
    }
}
