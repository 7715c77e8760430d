// Stand-in for cn.jpush.android.api.JPushInterface (JPush, not served): keeps the alias and the
// stopped flag, and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;
    private static boolean stopped;

    /**
     * Only stored here; JPush itself registers the alias with its service and reports the result
     * back.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
