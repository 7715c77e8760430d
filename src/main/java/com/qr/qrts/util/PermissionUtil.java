/*
 * Lists the permissions the app treats as required and checks whether the user has granted all of
 * them.
 */
package com.qr.qrts.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * 必要权限：存储空间、设备信息
     */
    public static String[] permissionNecessary = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Returns true only when every listed permission is granted, and stops at the first one that
     * is not. With no arguments it returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
