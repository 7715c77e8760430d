/*
 * Robolectric tests of MainActivity's home tab, run against a ContentServer that server() starts
 * once per class while cleanStatics() runs before each test. Each test launches MainActivity
 * through Host and finds MainHomeFragment by its tag. It then reads texts from the fragment's
 * RecyclerView, or from the page on screen in its ViewPager. The tests check the section headings,
 * opening a book's detail, that a refresh keeps the same books, the recommend page after new data,
 * and that a home view made again follows a sex change.
 */
package com.qr.qrts.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.ui.activity.BookDetailActivity;
import com.qr.qrts.ui.activity.MainActivity;
import com.qr.qrts.ui.adapter.HomeRecommendFragmentPagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qrts.server.ContentServer;

/**
 * The tall 3000dp screen lets the RecyclerView lay out rows far down the home list, so the text
 * checks can reach sections such as 排行榜 and 最热榜.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MainHomeFragmentTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void cleanStatics() {
        Host.cleanStatics();
    }

    /**
     * Returns null when no fragment carries this tag, so callers that go on to getView() throw
     * rather than fail an assertion.
     */
    private static MainHomeFragment home(MainActivity main) {
        return (MainHomeFragment) main.getSupportFragmentManager().findFragmentByTag("MainHomeFragment");
    }

    /** The book names on the recommend page on screen (the pager in the home header). */
    private static List<String> recommendPage(MainActivity main) {
        // ViewPager lays its pages side by side and scrolls to the current one, so the page on
        // screen is the child whose left edge equals the pager's scrollX.
        ViewPager pager = home(main).getView().findViewById(R.id.viewpager);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return Host.texts(pager.getChildAt(i));
        }
        // Null when no child lines up with the scroll position, such as mid-scroll; the assertions
        // compare String.valueOf of it, which is then "null".
        return null;
    }

    /** The texts of the 男生最爱 and 女生最爱 sections of the home list. */
    private static List<String> boyAndGirlSections(RecyclerView list) {
        List<String> texts = Host.texts(list);
        // Takes the texts from 男生最爱 up to, but not including, 本周推荐, so it assumes that order in
        // the list; a missing heading gives indexOf -1 and subList throws.
        return texts.subList(texts.indexOf("男生最爱"), texts.indexOf("本周推荐"));
    }

    @Test
    public void homeShowsTheSectionsAndABookOpensItsDetail() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.fl_content).findViewById(R.id.recyclerView);

        List<String> texts = Host.texts(list);
        for (String section : new String[]{"短篇精选", "限时免费", "男生最爱", "女生最爱", "本周推荐", "排行榜", "最热榜"}) {
            assertTrue(section + " in " + texts, texts.contains(section));
        }
        assertTrue(texts.toString(), texts.contains("小王子"));

        // item_ll_0 and item_tv_0 are found from the list root, so they come from the first row in
        // view order holding those ids.
        View first = list.findViewById(R.id.item_ll_0);
        String name = ((TextView) first.findViewById(R.id.item_tv_0)).getText().toString();
        first.performClick();
        Activity detail = Host.openNext();
        assertTrue(String.valueOf(detail), detail instanceof BookDetailActivity);
        // getLongExtra falls back to 0 when arg_bid is absent, so the check needs a real positive
        // book id in the intent.
        assertTrue(detail.getIntent().getLongExtra("arg_bid", 0) > 0);
        texts = Host.texts(detail.getWindow().getDecorView());
        assertTrue(name + " in " + texts, texts.contains(name));
    }

    @Test
    public void refreshingTheRowsAgainShowsTheSameBooks() {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.fl_content).findViewById(R.id.recyclerView);
        List<String> before = boyAndGirlSections(list);

        // refreshUI is called directly on the fragment, and settle lets its work finish before the
        // same section texts are read again.
        home(main).refreshUI();
        Host.settle();
        assertEquals(before, boyAndGirlSections(list));
    }

    @Test
    public void newRecommendBooksShowOnThePageOnScreen() {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        ViewPager pager = home(main).getView().findViewById(R.id.viewpager);
        // The edit data is copied into a new ArrayList, so the reversal does not reorder the
        // presenter's own list.
        List<Book> books = new ArrayList<>(home(main).getPresenter().getData().getEditData().getData());
        Collections.reverse(books);

        // What the home's refreshUI does first with a new payload, while the old pages show.
        ((HomeRecommendFragmentPagerAdapter) pager.getAdapter()).setNewData(books);
        Host.settle();
        // The expected names are the first page of the reversed list, shown while the pager's
        // older pages are still attached.
        assertEquals("[微微一笑很倾城, 三体, 明朝那些事儿]", String.valueOf(recommendPage(main)));
    }

    @Test
    public void aHomeViewMadeAgainStillFollowsASexChange() {
        // Offline at first: the home shows its error view and has no recommend pages yet.
        ContentServer.stop();
        MainActivity main;
        try {
            main = Host.launch(MainActivity.class, new Intent());
            FragmentManager fm = main.getSupportFragmentManager();
            // Detaching and then attaching with commitNow makes the fragment create its view again
            // at once, while it still has no recommend pages.
            fm.beginTransaction().detach(home(main)).commitNow();
            fm.beginTransaction().attach(home(main)).commitNow();
            Host.settle();
        } finally {
            Host.startServer();
        }

        // The sex switch of the my tab to 女, then back to the home tab.
        main.findViewById(R.id.rb_tab_my).performClick();
        Host.settle();
        // Clicking the switch on the my tab flips the sex setting, and the home tab's pages must
        // then follow it.
        main.getSupportFragmentManager().findFragmentByTag("MainMyFragment").getView().findViewById(R.id.switchview).performClick();
        main.findViewById(R.id.rb_tab_home).performClick();
        Host.settle();
        assertEquals("[微微一笑很倾城, 鬼吹灯之精绝古城, 盗墓笔记]", String.valueOf(recommendPage(main)));
    }
}
