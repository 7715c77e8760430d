package com.qr.qrts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qr.qrts.ui.activity.ChoiceActivity;
import com.qr.qrts.util.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not a test: surefire runs it only when asked for with -Dtest=StartApp).
 * Runs the app in Robolectric from the manifest's launcher activity with the server replacement up,
 * follows the screens it opens (tapping 男生 on the choice screen of a first run), prints the texts on
 * the last one and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before launching so the first screen's requests reach it.
        Host.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The user grants what the permission dialog asks for.
        shadowOf(app).grantPermissions(PermissionUtil.permissionNecessary);
        // The manifest's launcher activity, so the run starts where a real launch does.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Activity activity = Host.launch((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        // Follows each screen the previous one started until none is left; activity ends as the
        // last opened.
        for (Activity next = Host.openNext(); next != null; next = Host.openNext()) {
            activity = next;
            if (activity instanceof ChoiceActivity) {
                // The user's part on a first run: 男生 on the choice screen.
                activity.findViewById(R.id.choice_boy).performClick();
                Host.settle();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Host.texts(root)) {
            System.out.println(text);
        }
        // The class's native graphics mode makes draw produce real pixels in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
