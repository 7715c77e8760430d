/*
 * Checks the book detail screen with data from the content server, which is started once for the
 * class. Statics are cleared before each test, and tests that collect or comment first log in with
 * the seed account 13800000000. Screens are opened through IntentUtil and taken with
 * Host.openNext, and their shown text is read back through Host.texts on a view tree.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.db.BookManager;
import com.qr.qrts.util.IntentUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The book detail against the server replacement: its data, collecting it, and writing a comment. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void cleanStatics() {
        Host.cleanStatics();
    }

    private void logIn() throws Exception {
        IntentUtil.toLoginActivity(app);
        Activity login = Host.openNext();
        ((TextView) login.findViewById(R.id.login_edit_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.login_edit_pwd)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        Host.settle();
    }

    private Activity openDetail(long bid) throws Exception {
        IntentUtil.toBookDetailActivity(app, bid);
        return Host.openNext();
    }

    @Test
    public void showsTheServersBookAndCollectsIt() throws Exception {
        logIn();
        Activity detail = openDetail(4);
        // The decor view spans the whole window, so texts from any part of the screen are found.
        View page = detail.getWindow().getDecorView();
        assertTrue(Host.texts(page).contains("三体"));
        assertTrue(Host.texts(page).contains("刘慈欣"));
        assertTrue(Host.texts(page).contains("价格：3听币/章"));
        assertTrue(Host.texts(page).contains("给岁月以文明，而不是给文明以岁月。"));

        detail.findViewById(R.id.top_ll_collect).performClick();
        Host.settle();

        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.top_tv_collect)).getText().toString());
        boolean collected = false;
        // Scans every locally collected book, so the check passes when book 4 is stored with the
        // server's name, whatever else is collected.
        for (Book book : new BookManager(app).queryListCollect()) {
            collected |= book.getId() == 4 && "三体".equals(book.getName());
        }
        assertTrue(collected);
    }

    @Test
    public void aReplyShowsItsMentionBeforeItsText() throws Exception {
        // The detail's recyclerView holds book 1's comments, and the reply's text must begin with
        // its mention.
        List<String> comments = Host.texts(openDetail(1).findViewById(R.id.recyclerView));
        assertTrue(comments.toString(), comments.contains("@摸金校尉 说得对！"));
    }

    @Test
    public void commentNeedsStarsThenIsSent() throws Exception {
        logIn();
        Activity detail = openDetail(6);
        detail.findViewById(R.id.book_ll_comment).performClick();
        Host.settle();
        // 第一次写评论先同意社区规则
        Dialog rule = ShadowDialog.getLatestDialog();
        rule.findViewById(R.id.protocol_checkbox).performClick();
        rule.findViewById(R.id.dialog_btn_ok).performClick();
        // Accepting the rule opens the comment screen as the next activity.
        Activity comment = Host.openNext();
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("肖奈大神太帅了");

        comment.findViewById(R.id.comment_submit).performClick();
        // Without a rating, the submit is refused by a toast and the screen stays open.
        Host.settle();
        assertEquals("请选个评分吧~", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());

        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(5);
        comment.findViewById(R.id.comment_submit).performClick();
        Host.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
        // A fresh detail of book 6 loads its comments again, so the new comment must come back
        // from the server.
        assertTrue(Host.texts(openDetail(6).findViewById(R.id.recyclerView)).contains("肖奈大神太帅了"));
    }
}
