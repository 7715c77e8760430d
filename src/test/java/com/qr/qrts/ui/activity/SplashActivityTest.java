/*
 * Launches the splash screen twice in one test. On the first run it leads through the reader
 * choice to MainActivity on the home tab; on the second it goes straight to MainActivity. The
 * server start and the permission grant run before each test rather than once per class.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.util.PermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Host.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.permissionNecessary);
    }

    @Test
    public void firstLaunchGoesThroughTheChoiceToTheHomeTabThenStraightToMain() throws Exception {
        Activity splash = Host.launch(SplashActivity.class, new Intent());
        // Splash must already be finishing when launch returns, with the next screen already
        // requested.
        assertTrue(splash.isFinishing());
        Activity choice = Host.openNext();
        assertEquals(ChoiceActivity.class, choice.getClass());

        choice.findViewById(R.id.choice_boy).performClick();
        Activity main = Host.openNext();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_home)).isChecked());
        // the home tab shows the server's books: every request carries the device's headers
        List<String> home = Host.texts(main.findViewById(R.id.fl_content));
        // 三体 on the home tab shows the server's reply reached the screen.
        assertTrue(home.toString(), home.contains("三体"));

        Activity again = Host.launch(SplashActivity.class, new Intent());
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class, Host.openNext().getClass());
        // A null means the second splash started MainActivity and nothing else.
        assertNull(Host.openNext());
    }
}
