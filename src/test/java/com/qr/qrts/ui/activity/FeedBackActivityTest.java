/*
 * Drives the feedback screen against the content server: it picks option 3, fills in the content
 * and contact fields, submits, and expects a thanks toast and the screen to close. The server is
 * started once for the whole class, before any screen opens.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.util.IntentUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Test
    public void feedbackIsSent() throws Exception {
        IntentUtil.toFeedBackActivity(RuntimeEnvironment.getApplication());
        Activity feedback = Host.openNext();
        feedback.findViewById(R.id.feedback_option3).performClick();
        // Settling after the option click lets any work it queued finish before the text fields
        // are filled.
        Host.settle();
        ((EditText) feedback.findViewById(R.id.feedback_edit_content)).setText("听到一半卡住了");
        ((EditText) feedback.findViewById(R.id.feedback_edit_contact)).setText("13800000000");

        feedback.findViewById(R.id.feedback_submit).performClick();
        Host.settle();

        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
