/*
 * Reads and writes app-wide preferences through PreferencesUtils with the application context from
 * AppUtils. It queries the package manager for metadata, version and installed apps, and opens
 * system screens through intents. Lookup failures are turned into defaults ("", 0, null, false) or
 * a toast instead of being thrown to the caller.
 */
package com.qr.qrts.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

public class SystemUtils {

    /**
     * 频道性别：-1 未选择，1 男，2 女
     */
    public static int getSex() {
        // Returns -1 until putSex has stored a choice, so callers can tell a first run from a
        // chosen channel.
        return PreferencesUtils.getInt(AppUtils.getContext(), "sp_sex", -1);
    }

    public static void putSex(int sex) {
        PreferencesUtils.putInt(AppUtils.getContext(), "sp_sex", sex);
    }

    /**
     * 同意社区评论规范后由 CommentRuleDialog 写入
     */
    public static boolean isAgreeCommentRule() {
        // Defaults to false, so the rule is treated as not agreed until "sp_comment_rule" has been
        // written.
        return PreferencesUtils.getBoolean(AppUtils.getContext(), "sp_comment_rule", false);
    }

    /**
     * 设备号；无权限或系统不再提供时用 ANDROID_ID
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs READ_PHONE_STATE, which is one of
            // PermissionUtil.permissionNecessary. A null result also falls through to ANDROID_ID.
            String id = tm.getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (Exception e) {
            // SecurityException：未授权或 Android 10 以上
        }
        // Reached when getDeviceId returned null or threw. ANDROID_ID is a per-device value that
        // needs no runtime permission.
        return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
    }

    /**
     * 渠道：清单中 meta-data "JPUSH_CHANNEL" 的值，没有时为 ""
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: metaData is null when the manifest declares no meta-data at
            // all, and get returns null when only this key is absent.
            if (info.metaData != null && info.metaData.get("JPUSH_CHANNEL") != null) {
                // String.valueOf also handles a value that the manifest parser stored as a number
                // and not as text.
                return String.valueOf(info.metaData.get("JPUSH_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // "" covers a missing key, missing meta-data and a failed package lookup alike.
        return "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup gives versionCode 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only, which holds the version fields read
            // above.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 打开本应用的系统设置页（用于开启权限）
     */
    public static void goSetting(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's own details page in system settings.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // The package lookup succeeds only if that package is installed; its result is not
            // used.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开 QQ 与客服号 qq 聊天；未装 QQ 时提示
     */
    public static void openQQ(Activity activity, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        // resolveActivity returns null when no installed app handles the mqqwpa scheme. Starting
        // the intent anyway would throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast("请先安装QQ");
        }
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void diallPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission; the user still
        // places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    public static boolean fileIsExists(String path) {
        // True for a directory as well as a file at that path.
        return new File(path).exists();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
