/*
 * Opens the free-listening screen and checks that both of its sections are listed. It then runs
 * the main looper's clock past the countdown shown on screen and expects the presenter to hold a
 * newly loaded data object.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Free;
import com.qr.qrts.util.IntentUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Test
    public void theCountdownsEndReloads() throws Exception {
        IntentUtil.toFreeActivity(RuntimeEnvironment.getApplication());
        FreeActivity activity = (FreeActivity) Host.openNext();
        List<String> texts = Host.texts(activity.findViewById(R.id.recyclerView));
        assertTrue(texts.toString(), texts.contains("限时免费"));
        assertTrue(texts.toString(), texts.contains("免费精选"));
        Free shown = activity.getPresenter().getData();
        assertNotNull(shown);

        // free until midnight: let the clock run to the countdown's end
        String[] left = ((TextView) activity.findViewById(R.id.countdown)).getText().toString().split(":");
        // The countdown reads hours:minutes:seconds; for "02:30:15" this gives 2*3600 + 30*60 + 15
        // = 9015 seconds, and idling one second more steps just past zero.
        long seconds = Long.parseLong(left[0]) * 3600 + Long.parseLong(left[1]) * 60 + Long.parseLong(left[2]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1));
        Host.settle();

        // Identity is checked, not equality: after a reload the presenter holds a different
        // object, even when the content is the same.
        assertNotSame(shown, activity.getPresenter().getData());
    }
}
