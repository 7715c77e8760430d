/*
 * Exercises the listening tab of MainActivity: the 我的收藏 page as a guest, with one collected book
 * and with two books deleted in manage mode, and the 播放历史 page syncing after a login. Screens
 * opened through open() are torn down in close() after each test. Each test starts as a guest with
 * statics cleared. Logging in goes through the login screen, and books are collected from their
 * detail pages. Pages are found among the child fragments of the fragment tagged
 * MainListeningFragment.
 */
package com.qr.qrts.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.db.BookManager;
import com.qr.qrts.ui.activity.BookDetailActivity;
import com.qr.qrts.ui.activity.LoginActivity;
import com.qr.qrts.ui.activity.MainActivity;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.RecordUtil;
import com.qr.qrts.util.user.AccountHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The listening tab's two pages, 我的收藏 and 播放历史, in MainActivity against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Screens that subscribe to the (process-wide) EventBus; destroyed after each test so they unsubscribe. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void guest() {
        Host.cleanStatics();
        AccountHelper.cleanUser();
    }

    @After
    public void close() {
        // Screens close in the order they were opened; settling afterwards lets work queued by
        // their teardown finish before the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        Host.settle();
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the caller looks for rows.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        Host.settle();
        return c.get();
    }

    /** Opens the screen the app just started, which must be a {@code type}. */
    private Activity openNext(Class<? extends Activity> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // The started intent must name type's class, so a wrong screen fails here rather than in a
        // later cast.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Logs in on an open login screen with the seed account. */
    private static void logIn(Activity login) {
        assertTrue(login instanceof LoginActivity);
        ((TextView) login.findViewById(R.id.login_edit_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.login_edit_pwd)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        Host.settle();
        assertTrue(AccountHelper.isLogin());
    }

    private void logIn() throws Exception {
        IntentUtil.toLoginActivity(app);
        logIn(Host.openNext());
    }

    private MainActivity openListening(int page) {
        MainActivity main = (MainActivity) open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_tab_listening).performClick();
        Host.settle();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
        Host.settle();
        return main;
    }

    private static <F extends Fragment> F page(MainActivity main, Class<F> type) {
        // Returns the first child fragment of the requested type and throws AssertionError if
        // there is none.
        Fragment listening = main.getSupportFragmentManager().findFragmentByTag("MainListeningFragment");
        for (Fragment f : listening.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The row whose text view {@code id} reads {@code name}, or null. */
    private static View row(RecyclerView list, int id, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(id);
            // contentEquals compares the CharSequence directly; only rows currently laid out as
            // children are searched.
            if (tv != null && name.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Collects a book the way the user does: its detail page, the collect button. */
    private void collect(long bid) {
        IntentUtil.toBookDetailActivity(app, bid);
        // The detail screen goes through open(), so it too is destroyed after the test.
        openNext(BookDetailActivity.class).findViewById(R.id.top_ll_collect).performClick();
        Host.settle();
    }

    @Test
    public void guestSeesLogInView() throws Exception {
        MainActivity main = openListening(0);
        RecyclerView list = list(page(main, ListeningCollectFragment.class));
        assertTrue(Host.texts(list).contains("还没有登录"));

        list.findViewById(R.id.net_btn).performClick();
        // On the 还没有登录 view, the retry button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectedBookShowsAndOpensDetail() throws Exception {
        logIn();
        MainActivity main = openListening(0);
        // The book is collected after the tab is open, so 盗墓笔记, book 2, must appear in the list
        // without the tab being reopened.
        collect(2);

        RecyclerView list = list(page(main, ListeningCollectFragment.class));
        View tile = row(list, R.id.item_tv_name, "盗墓笔记");
        assertNotNull(tile);
        tile.performClick();
        Activity detail = openNext(BookDetailActivity.class);
        assertEquals(2L, detail.getIntent().getLongExtra("arg_bid", 0));
    }

    @Test
    public void deleteTwoBooksInManageMode() throws Exception {
        logIn();
        // Books 5 and 6 are collected before the tab opens, so they are in the list's first load.
        collect(5);
        collect(6);
        MainActivity main = openListening(0);
        RecyclerView list = list(page(main, ListeningCollectFragment.class));

        list.findViewById(R.id.item_tv_manage).performClick();
        Host.settle();
        // Manage mode hides the bottom bar, and the delete label counts the selected rows: 2 after
        // two taps.
        assertEquals(View.GONE, main.findViewById(R.id.bottom_bar).getVisibility());
        row(list, R.id.item_tv_name, "平凡的世界").performClick();
        row(list, R.id.item_tv_name, "微微一笑很倾城").performClick();
        Host.settle();
        TextView delete = (TextView) main.findViewById(R.id.collect_tv_delete);
        assertEquals("删除(2)", delete.getText().toString());

        delete.performClick();
        // Deletion waits for the dialog's OK; the rows must then be gone from the list, and ids 5
        // and 6 from the local collection.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Host.settle();

        assertNull(row(list, R.id.item_tv_name, "平凡的世界"));
        assertNull(row(list, R.id.item_tv_name, "微微一笑很倾城"));
        for (Book book : new BookManager(app).queryListCollect()) {
            assertFalse(book.getId() == 5 || book.getId() == 6);
        }
    }

    @Test
    public void historySyncsAfterLoginNewestFirst() throws Exception {
        // The account listened to book 3, then book 4, on some device.
        logIn();
        for (long bid : new long[]{3, 4}) {
            Book book = new Book();
            book.setId(bid);
            book.setCnum(100);
            Chapter chapter = new Chapter();
            chapter.setSort(1);
            // Each upload settles before the next, so book 3 is recorded before book 4; cleanUser
            // then lets the tab open as a guest.
            RecordUtil.uploadRecord(book, chapter, 1);
            Host.settle();
        }
        AccountHelper.cleanUser();

        MainActivity main = openListening(1);
        RecyclerView list = list(page(main, ListeningHistoryFragment.class));
        assertTrue(Host.texts(list).contains("还没有登录"));

        list.findViewById(R.id.net_btn).performClick();
        // This is the login screen the retry button started; after login the same history list is
        // read without reopening the tab.
        logIn(Host.openNext());

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_book_name)).getText().toString());
        }
        // Newest first: book 4, 三体, was listened to last and heads the list, and book 3, 明朝那些事儿,
        // follows.
        assertEquals("三体", names.get(0));
        assertEquals("明朝那些事儿", names.get(1));
    }
}
