/*
 * Drives the book detail screen's play, next, catalog and unlock controls under Robolectric, and
 * checks the resulting track and state through MusicPlayer's static accessors. Two @Before methods
 * reset shared state for each test. They restart the content server from its seed and clear
 * statics. They make every MediaPlayer the device creates report a 3000 ms duration, and capture
 * its shadow in player. They also route binding to MediaService to an instance set up for the
 * test. Tests log in through the real login screen when a paid path is needed, open detail screens
 * with a book id extra, and advance the main looper with run so timed player work completes before
 * they assert. Chapter ids follow bid * 1000 + sort, so book 6's third chapter is 6003.
 */
package com.qr.qrts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.db.BookManager;
import com.qr.qrts.db.ChapterManager;
import com.qr.qrts.pay.dialog.RechargeDialog1;
import com.qr.qrts.ui.activity.BookDetailActivity;
import com.qr.qrts.ui.activity.MainActivity;
import com.qr.qrts.ui.custom.UnlockDialog;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.Md5Util;
import com.qr.qrts.util.PreferencesUtils;
import com.qr.qrts.util.Settings;
import com.qr.qrts.util.user.AccountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import qrts.server.ContentServer;

/** Playback and unlocking through the detail screen's player, MediaService and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * The Robolectric application shared by intents, preferences, bindings and the database
     * managers in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts from the seed's accounts, balances and purchases. */
    @Before
    public void server() {
        // Stopping before starting gives each test a server freshly loaded from its seed, so coins
        // spent by one unlock test are not missing in the next.
        ContentServer.stop();
        Host.startServer();
    }

    /** The service's own MediaPlayer, as the device's player sees it. */
    private ShadowMediaPlayer player;

    /** The host's part: the device's player knows every chapter (3 s), and binding reaches a running MediaService. */
    @Before
    public void device() {
        // Runs before the player shadows are configured, so static state left by an earlier test
        // does not carry over.
        Host.cleanStatics();
        // A preparation delay of 0 lets prepare complete without extra looper time. Tests that
        // need a slow or failing stream replace this provider before opening the detail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Set before the service is created, so the service's own player is captured; the last two
        // tests call invokeErrorListener, setInvalidStateBehavior and getState on it.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        MediaService service = Robolectric.setupService(MediaService.class);
        // Registering this instance's binder for the MediaService component makes a bindService
        // call for that component hand this binder to the caller's connection;
        // bindingTellsTheCallerWhenTheServiceConnects checks that callback.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                service.onBind(new Intent(app, MediaService.class)));
    }

    /**
     * Each call launches a new screen for the book, passed as the long extra arg_bid, so tests
     * call it again to get a fresh detail of the same book.
     */
    private BookDetailActivity detail(long bid) {
        return Host.launch(BookDetailActivity.class, new Intent(app, BookDetailActivity.class).putExtra("arg_bid", bid));
    }

    /**
     * Settles, then advances the main looper clock by millis so posts due in that window run, then
     * settles again to handle what those posts started.
     */
    private static void run(long millis) {
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        Host.settle();
    }

    /** Logs in with a seed account on the app's login screen. */
    private void logIn(String phone) throws Exception {
        // Uses the app's own route to the login screen, so the same path as a user's is exercised;
        // the password 123456 must be accepted for the given seed phone, or the final assertion
        // fails.
        IntentUtil.toLoginActivity(app);
        Activity login = Host.openNext();
        ((TextView) login.findViewById(R.id.login_edit_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_edit_pwd)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        Host.settle();
        assertTrue(AccountHelper.isLogin());
    }

    /** Plays the book from its first chapter and skips forward to chapter {@code sort}. */
    private static void playTo(BookDetailActivity detail, int sort) {
        // Play starts chapter 1, and each tap of next moves one chapter, with 500 ms after each
        // tap so the track is ready before the next. With sort 3 this taps play once and next
        // twice, landing on chapter 3, or on its unlock dialog if it is locked.
        detail.findViewById(R.id.book_img_play).performClick();
        run(500);
        for (int i = 1; i < sort; i++) {
            detail.findViewById(R.id.book_img_play_next).performClick();
            run(500);
        }
    }

    /**
     * Coins and vouchers are summed, so the price check holds whichever of the two is spent. Both
     * are parsed from the user's string fields, and a non-numeric value throws
     * NumberFormatException.
     */
    private static int balance() {
        return Integer.parseInt(AccountHelper.getUser().getBookcoin()) + Integer.parseInt(AccountHelper.getUser().getBookvoucher());
    }

    private static String chapterName(BookDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.book_chapter_name)).getText().toString();
    }

    /** Taps the unlock dialog's button, checking its label, and lets the unlock run. */
    private static void tapUnlock(String label) {
        // Reads the latest dialog, so it must follow right after the action that opened the unlock
        // dialog. The label tells apart unlocking one chapter, buying the whole book and
        // recharging before unlocking.
        Button ok = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok);
        assertEquals(label, ok.getText().toString());
        ok.performClick();
        // 1000 ms lets the unlock request and the following prepare and start finish before
        // callers assert playback.
        run(1000);
    }

    @Test
    public void playThenNextChapter() {
        BookDetailActivity detail = detail(3);
        // The player already holds book 3 as its track right after the detail opens, before play
        // is tapped.
        assertEquals(3, MusicPlayer.getTrackBid());
        detail.findViewById(R.id.book_img_play).performClick();
        run(1000);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(3001, MusicPlayer.getTrackCid());
        assertEquals("第1集", chapterName(detail));

        detail.findViewById(R.id.book_img_play_next).performClick();
        run(1000);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(3002, MusicPlayer.getTrackCid());
        assertEquals("第2集", chapterName(detail));
        // A position above 0 shows that the second chapter actually played during the 1000 ms, not
        // only that it was selected.
        assertTrue(MusicPlayer.position() > 0);
    }

    /** The chapter that the catalog marks as playing. */
    private static String markedChapter(Dialog catalog) {
        // Only rows laid out as children are checked, so a chapter scrolled out of view is not
        // found and null is returned; the h1000dp qualifier below keeps all six rows on screen.
        RecyclerView list = (RecyclerView) catalog.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.item_img_listening).getVisibility() == View.VISIBLE) {
                return ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString();
            }
        }
        return null;
    }

    /** Opens the catalog and taps 倒序; returns the catalog dialog. */
    private static Dialog sortCatalogDescending(BookDetailActivity detail) {
        detail.findViewById(R.id.book_img_catalog).performClick();
        Host.settle();
        Dialog catalog = ShadowDialog.getLatestDialog();
        // The dialog is returned still open, so markedChapter can read it after later player
        // changes.
        catalog.findViewById(R.id.item_rb_sort_desc).performClick();
        return catalog;
    }

    @Test
    @Config(qualifiers = "h1000dp") // the catalog shows all six chapters
    public void descendingCatalogLeavesThePlayersOrder() {
        BookDetailActivity detail = detail(3);
        playTo(detail, 2);
        Dialog catalog = sortCatalogDescending(detail);
        run(500);
        assertEquals(3002, MusicPlayer.getTrackCid());
        assertEquals("第2集", markedChapter(catalog));

        // With the catalog shown in descending order, next still goes from 3002 to 3003 rather
        // than back to chapter 1. Sorting changes only the list's display, and the mark in the
        // open catalog follows the new track.
        detail.findViewById(R.id.book_img_play_next).performClick();
        run(1000);
        assertEquals(3003, MusicPlayer.getTrackCid());
        assertEquals("第3集", chapterName(detail));
        assertEquals("第3集", markedChapter(catalog));
    }

    @Test
    public void wholeBookBoughtAfterDescendingCatalogPlaysOnInIndexOrder() throws Exception {
        logIn("13800000000");
        BookDetailActivity detail = detail(9);
        playTo(detail, 2);
        // The catalog is dismissed so that the unlock dialog raised by the next tap is the latest
        // dialog tapUnlock reads.
        sortCatalogDescending(detail).dismiss();
        detail.findViewById(R.id.book_img_play_next).performClick();
        run(500);

        // Buying book 9 whole plays 9003 at once. It also lets the following next reach 9004 in
        // ascending order without another dialog.
        tapUnlock("解锁本书");
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(9003, MusicPlayer.getTrackCid());
        detail.findViewById(R.id.book_img_play_next).performClick();
        run(1000);
        assertEquals(9004, MusicPlayer.getTrackCid());
    }

    @Test
    public void paidChapterUnlockedWithCoinsPlays() throws Exception {
        logIn("13800000000");
        // Read after logging in, since balance() reads the logged-in user.
        int balance = balance();
        BookDetailActivity detail = detail(6);
        playTo(detail, 3);
        // 6003 is locked for this account: it becomes the track but stays stopped until unlocked.
        assertEquals(6003, MusicPlayer.getTrackCid());
        assertFalse(MusicPlayer.isPlaying());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockDialog && dialog.isShowing());
        tapUnlock("解锁本章");
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(6003, MusicPlayer.getTrackCid());
        assertEquals("第3集", chapterName(detail));
        assertEquals(balance - 2, balance()); // the book's price, vouchers spent before coins
    }

    @Test
    public void tooFewCoinsRefusedThenRecharge() throws Exception {
        logIn("13900000000");
        // Auto unlock is on, so the locked chapter is tried without a dialog. The refused attempt
        // must turn the preference off, and it is read back with a default of true so an absent
        // value would fail too.
        PreferencesUtils.putBoolean(app, "sp_auto_unlock", true);
        BookDetailActivity detail = detail(6);
        // off the detail screen, the main screen's presenter auto-unlocks
        Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        playTo(detail, 3);
        assertEquals(6003, MusicPlayer.getTrackCid());
        assertFalse(MusicPlayer.isPlaying());
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesUtils.getBoolean(app, "sp_auto_unlock", true));

        // on the detail screen the unlock dialog offers recharge
        detail = detail(6);
        detail.findViewById(R.id.book_img_play).performClick();
        run(500);
        tapUnlock("充值并解锁");
        // The recharge button replaces the unlock dialog with RechargeDialog1 as the latest
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog1);
    }

    @Test
    public void listeningPositionSavedForBook() throws Exception {
        logIn("13800000000");
        Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        BookDetailActivity detail = detail(5);
        // Chapter 2 plays for 500 + 1200 = 1700 ms of its 3000 ms. Play is then tapped again to
        // pause it, which must store the book's sort and position.
        playTo(detail, 2);
        run(1200);
        detail.findViewById(R.id.book_img_play).performClick();
        run(500);
        assertFalse(MusicPlayer.isPlaying());

        // Both BookManager queries read the app's local store after the pause; getPid() must be at
        // least the 1200 ms played, and book 5 must head the history list.
        Book book = new BookManager(app).queryBook(5);
        assertEquals(2, book.getSort());
        assertTrue(book.getPid() >= 1200);
        assertEquals(5L, (long) new BookManager(app).queryListHistory().get(0).getId());
        // the next chapter was fetched ahead
        assertTrue(new File(Settings.PATH_DOWN_BOOK, Md5Util.getMD5("5003")).isFile());
    }

    @Test
    public void bindingTellsTheCallerWhenTheServiceConnects() {
        List<String> connected = new ArrayList<>();
        // A bare Activity isolates MusicPlayer's binding from the detail screen's own connection.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MusicPlayer.bindToService(activity, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                connected.add(name.getClassName());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
        Host.settle();
        // Exactly one callback naming MediaService is expected; a second callback or another
        // component fails the list comparison.
        assertEquals(List.of(MediaService.class.getName()), connected);
        assertTrue(MusicPlayer.isServiceConnected());
    }

    @Test
    public void anotherBooksTrackLeavesTheDetailsOwnLength() {
        // Book 3's track is still in the player when book 1's detail opens, so the time count must
        // come from book 1's own chapter data.
        playTo(detail(3), 1);
        BookDetailActivity other = detail(1);
        // book 1's chapters are 4 s long, the playing track of book 3 is 3 s
        assertEquals("00:04", ((TextView) other.findViewById(R.id.book_tv_playing_time_count)).getText().toString());
    }

    /** Opens the book's detail again after its stored chapters are gone and its catalog request failed. */
    private BookDetailActivity detailWithoutCatalog(long bid) {
        // Deleting the stored chapters and failing only the catalog request leaves the detail with
        // no chapter list. online() runs in finally so that a failing launch cannot leave later
        // requests offline.
        new ChapterManager(app).delChapters(bid);
        Host.offline("book/catalog");
        try {
            return detail(bid);
        } finally {
            Host.online();
        }
    }

    @Test
    public void playTappedWithoutACatalogStartsTheQueuedBook() {
        // Opening book 5 and then book 3 leaves book 3 as the player's track, so play on the
        // catalog-less screen must start that queued book.
        detail(5);
        detail(3);
        BookDetailActivity again = detailWithoutCatalog(3);
        again.findViewById(R.id.book_img_play).performClick();
        run(500);
        assertEquals(3, MusicPlayer.getTrackBid());
        assertTrue(MusicPlayer.isPlaying());
    }

    /** Unlocks the next, locked chapter of the playing book from a detail screen without a catalog. */
    private void unlockWithoutCatalog(long bid, int sort, String button) throws Exception {
        logIn("13800000000");
        // Plays sort - 1 chapters first, so next on the catalog-less screen asks for chapter sort;
        // for example, bid 9 and sort 3 play to 9002 and then expect 9003.
        playTo(detail(bid), sort - 1);
        BookDetailActivity again = detailWithoutCatalog(bid);
        again.findViewById(R.id.book_img_play_next).performClick();
        run(500);
        tapUnlock(button);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(bid * 1000 + sort, MusicPlayer.getTrackCid());
    }

    @Test
    public void chapterUnlockedWithoutACatalogPlays() throws Exception {
        unlockWithoutCatalog(6, 3, "解锁本章");
    }

    @Test
    public void wholeBookBoughtWithoutACatalogPlaysOn() throws Exception {
        unlockWithoutCatalog(9, 3, "解锁本书");
    }

    @Test
    public void autoUnlockOfAChapterNotStoredPlaysIt() throws Exception {
        logIn("13800000000");
        PreferencesUtils.putBoolean(app, "sp_auto_unlock", true);
        BookDetailActivity detail = detail(6);
        // Chapters are deleted after the detail has opened, so playback still starts while the
        // locked chapter has no stored row.
        new ChapterManager(app).delChapters(6);
        // The main screen's presenter performs auto unlock, so it must be running before playback
        // reaches the locked chapter.
        Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        playTo(detail, 3);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(6003, MusicPlayer.getTrackCid());
    }

    @Test
    public void cachedChapterThatCantBeReadIsNotPlaying() throws Exception {
        // With the main screen running, playing chapter 1 leaves chapter 5002 stored under the MD5
        // of its id, which the assertion below checks.
        Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        BookDetailActivity detail = detail(5);
        playTo(detail, 1);
        File cached = new File(Settings.PATH_DOWN_BOOK, Md5Util.getMD5("5002"));
        assertTrue(cached.isFile());
        // Registering an IOException for that path makes setting the cached file as data source
        // throw. Next must then select 5002 without reporting it as playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(cached.getPath()), new IOException("unreadable"));

        detail.findViewById(R.id.book_img_play_next).performClick();
        run(500);
        assertEquals(5002, MusicPlayer.getTrackCid());
        assertFalse(MusicPlayer.isPlaying());
    }

    @Test
    public void streamThatFailsToPrepareEndsTheLoading() {
        // the stream never finishes preparing, then fails
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, -1));
        BookDetailActivity detail = detail(3);
        detail.findViewById(R.id.book_img_play).performClick();
        run(500);
        View loading = detail.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Fires the error callback on the service's player while the spinner is visible. After
        // 2000 ms the screen must have hidden it and re-enabled the play button.
        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        run(2000);
        assertTrue(loading.getVisibility() != View.VISIBLE);
        assertFalse(MusicPlayer.isPlaying());
        assertTrue(detail.findViewById(R.id.book_img_play).isEnabled());
    }

    @Test
    public void seekWhileTheStreamPreparesIsNotSentToThePlayer() {
        // A 1000 ms preparation delay keeps the stream preparing while the seek is made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 1000));
        // ASSERT makes any call that is invalid in the player's current state fail the test, so a
        // seek sent before preparation ends would throw.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        BookDetailActivity detail = detail(3);
        detail.findViewById(R.id.book_img_play).performClick();
        Host.settle();
        SeekBar bar = (SeekBar) detail.findViewById(R.id.book_seekbar_palying);
        // Drives a drag to 500 through the activity's listener methods, as the SeekBar would call
        // them.
        detail.onStartTrackingTouch(bar);
        bar.setProgress(500);
        detail.onStopTrackingTouch(bar);

        // 1500 ms passes the 1000 ms preparation delay, after which the player must be in the
        // started state.
        run(1500);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}
