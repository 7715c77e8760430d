/*
 * Shows toast messages from any thread by routing every overload into one that posts to the UI
 * thread. There, a single static Toast is created once and then reused, so later calls only
 * replace its text and duration.
 */
package com.qr.qrts.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    // ==========================================
    // 静态变量
    // ==========================================

    private static Toast mToast;

    // ==========================================
    // 基本功能类方法
    // ==========================================

    public static void showToast(int strResId) {
        // Resolves the string resource through the application context from AppUtils, so callers
        // need no context of their own.
        ToastUtils.showToast(AppUtils.getContext().getResources().getString(strResId));
    }

    public static void showToast(CharSequence strCharSequence) {
        ToastUtils.showToast(strCharSequence, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence strCharSequence, int duration) {
        ToastUtils.showToast(AppUtils.getContext(), strCharSequence, duration);
    }

    public static void showToast(final Context context, final CharSequence text, final int duration) {
        AppUtils.runOnUiThread(new Runnable() {

            @SuppressLint("ShowToast")
            @Override
            public void run() {
                // The first call creates the toast with the context passed at that time. Later
                // calls keep that toast, and so that first context, in the static field, and only
                // change its text and duration.
                if (mToast == null) {
                    mToast = Toast.makeText(context,text,duration);
                }else {
                    mToast.setText(text);
                    mToast.setDuration(duration);
                }
                mToast.show();
            }
        });
    }
}
