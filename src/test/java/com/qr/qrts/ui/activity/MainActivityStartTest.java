package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        shadowOf(app).grantPermissions(PermissionUtil.permissionNecessary);
        // 上一个主界面留下的升级窗口（MainActivity.onDestroy 也这样放弃）
        Update.giveUp();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本V1.1", ((TextView) update.findViewById(R.id.update_title)).getText().toString());

        // 下载升级包；服务端替身给的不是安装包，包名检查拒绝安装
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        update.findViewById(R.id.update_button).performClick();
        Host.settle();
        assertEquals("安装包错误，您可能遭到DNS劫持，请稍后再重新升级", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isShowing());
    }

    @Test
    public void linkAndPushOpenTheirBook() throws Exception {
        Host.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("qrts://book?type=1&bid=4")));
        Activity detail = Host.openNext();
        assertEquals("三体", ((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString());

        Host.launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("arg_jpush", "{\"window\":1,\"bid\":6}"));
        detail = Host.openNext();
        assertEquals("微微一笑很倾城", ((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString());
    }
}
