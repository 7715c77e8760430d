/*
 * Checks three things on the settings screen: the cache size and its clearing, the auto-unlock
 * switch, and logging out. The switch is read back both from preferences and from a second,
 * freshly opened settings screen. Logging out first needs a login, done through LoginPresenter.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.mvp.presenter.LoginPresenter;
import com.qr.qrts.ui.view.SwitchView;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.PreferencesUtils;
import com.qr.qrts.util.Settings;
import com.qr.qrts.util.user.AccountHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void cleanStatics() {
        Host.cleanStatics();
    }

    private SettingActivity open() throws Exception {
        IntentUtil.toSettingActivity(app);
        return (SettingActivity) Host.openNext();
    }

    private static String cacheText(SettingActivity activity) {
        return ((TextView) activity.findViewById(R.id.setting_tv_cache)).getText().toString();
    }

    @Test
    public void clearCache() throws Exception {
        // A 2048-byte file under PATH_DOWN_BOOK/1 should make the cache read 2048 / 1024 = 2.00KB.
        File dir = new File(Settings.PATH_DOWN_BOOK, "1");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "1.mp3"))) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = open();
        assertEquals("2.00KB", cacheText(activity));

        activity.findViewById(R.id.setting_ll_cache).performClick();
        Host.settle();

        // After clearing, the label reads 0M, a different unit from the KB shown before, and the
        // download folder itself must be gone.
        assertEquals("0M", cacheText(activity));
        assertFalse(new File(Settings.PATH_DOWN_BOOK).exists());
    }

    @Test
    public void switchAutoUnlock() throws Exception {
        SwitchView auto = (SwitchView) open().findViewById(R.id.setting_switch_auto);
        assertFalse(auto.isChecked());

        auto.performClick();
        assertTrue(PreferencesUtils.getBoolean(app, "sp_auto_unlock"));
        // A second screen opened after the click must start checked, so the setting carries over
        // to a new screen.
        assertTrue(((SwitchView) open().findViewById(R.id.setting_switch_auto)).isChecked());

        // The second click goes to the first screen's switch, which is still held in auto.
        auto.performClick();
        assertFalse(PreferencesUtils.getBoolean(app, "sp_auto_unlock"));
    }

    @Test
    public void logOut() throws Exception {
        AccountHelper.cleanUser(); // AccountHelper 是静态的，前一个用例的登录会留下来
        assertEquals(View.GONE, open().findViewById(R.id.setting_tv_exit).getVisibility());

        new LoginPresenter().loginPhone("13800000000", "123456", "", false);
        Host.settle();
        // The login settles before the second screen opens, since that screen must show the exit
        // entry.
        assertTrue(AccountHelper.isLogin());
        SettingActivity activity = open();
        View exit = activity.findViewById(R.id.setting_tv_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());

        exit.performClick();
        // 退出时等本地数据清除后（100ms 轮询）才关闭设置
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertFalse(AccountHelper.isLogin());
        assertTrue(activity.isFinishing());
    }
}
