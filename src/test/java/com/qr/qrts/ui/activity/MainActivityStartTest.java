/*
 * Launches MainActivity with every necessary permission granted and checks what it does at
 * start-up. Each test first clears shared static state and gives up any update dialog left from an
 * earlier launch, because the update dialog is shown at launch. upgrade() checks the V1.1 dialog,
 * marks storage as mounted and accepts the upgrade. The two update tests differ only in whether a
 * package with a different MD5 already sits at the download path. The last test hands the screen a
 * view link and a push extra and checks which book detail opens.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.update.Update;
import com.qr.qrts.util.PermissionUtil;
import com.qr.qrts.util.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** What MainActivity does as it starts: the update check, and opening a link or a push payload. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void granted() {
        Host.cleanStatics();
        shadowOf(app).grantPermissions(PermissionUtil.permissionNecessary);
        // 上一个主界面留下的升级窗口（MainActivity.onDestroy 也这样放弃）
        Update.giveUp();
    }

    /** Opens the main screen, checks its update dialog and taps 马上升级. */
    private Dialog upgrade() {
        Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本V1.1", ((TextView) update.findViewById(R.id.update_title)).getText().toString());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        update.findViewById(R.id.update_button).performClick();
        Host.settle();
        return update;
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() {
        Dialog update = upgrade();
        // 升级包是本应用的包，MD5 与配置一致：打开安装
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // update_2.apk is the same path the stale-package test seeds, so both tests go through one
        // download location.
        assertEquals(new File(Settings.PATH_UPDATE, "update_2.apk").getPath(), install.getData().getPath());
        assertTrue(new File(install.getData().getPath()).isFile());
        assertFalse(update.isShowing());
    }

    @Test
    public void cachedPackageWithAnotherMd5IsRefusedAndDeleted() throws Exception {
        // 上次下载留下的包：同一个应用包，多了一段 zip 注释，MD5 与配置不同
        byte[] own = Files.readAllBytes(Paths.get("target/resources.ap_"));
        byte[] comment = "stale".getBytes(StandardCharsets.UTF_8);
        byte[] stale = Arrays.copyOf(own, own.length + comment.length);
        // A ZIP archive ends with its end-of-central-directory record, and the record's last two
        // bytes are the comment length, little-endian. This presumes the package has no comment
        // yet, so writing 5 into the low byte makes the five appended bytes of "stale" a legal
        // comment. The file still reads as the same package, but its MD5 differs.
        stale[own.length - 2] = (byte) comment.length;
        System.arraycopy(comment, 0, stale, own.length, comment.length);
        File apk = new File(Settings.PATH_UPDATE, "update_2.apk");
        // mkdirs covers a first run, when the update directory does not exist yet.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), stale);

        Dialog update = upgrade();
        assertEquals("安装报错误，请重新升级", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        // No install intent may be started for the refused package.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(update.isShowing());
    }

    @Test
    public void linkAndPushOpenTheirBook() throws Exception {
        // a link whose book id is not a number opens nothing
        Host.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("qrts://book?type=1&bid=abc")));
        // A null shows that the non-numeric bid started nothing; the numeric link that follows,
        // bid=4, must open 三体, and the push JSON's bid 6 must open 微微一笑很倾城.
        assertNull(shadowOf(app).getNextStartedActivity());

        Host.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("qrts://book?type=1&bid=4")));
        Activity detail = Host.openNext();
        assertEquals("三体", ((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString());

        Host.launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("arg_jpush", "{\"window\":1,\"bid\":6}"));
        detail = Host.openNext();
        assertEquals("微微一笑很倾城", ((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString());
    }
}
