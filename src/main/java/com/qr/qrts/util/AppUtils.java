/*
 * Holds the application context and a main-thread Handler as static state; both stay null until
 * init runs.
 */
package com.qr.qrts.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局 Context 与主线程 Handler；Application.onCreate 中调用 init
 */
public class AppUtils {

    private static Context context;
    private static Handler handler;

    public static void init(Context context) {
        // Storing the application context instead of the one passed in avoids holding on to an
        // activity.
        AppUtils.context = context.getApplicationContext();
        AppUtils.handler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously; on any other thread it is queued and
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
