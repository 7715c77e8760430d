/*
 * Checks used around an app update: whether external storage is mounted, this app's version code,
 * and whether a downloaded APK matches this app's package name and an expected MD5.
 */
package com.qr.qrts.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.qr.qrts.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class UpdateHelper {

    /**
     * SD 卡是否可读写
     */
    public static boolean SDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getVersionCode(Activity context) {
        return SystemUtils.getVersionCode(context);
    }

    /**
     * 安装包的包名是否与本应用一致
     */
    public static boolean comparePackage(Activity context, File apk) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        // getPackageArchiveInfo gives null for a file it cannot parse as a package, which counts
        // as a mismatch.
        return info != null && context.getPackageName().equals(info.packageName);
    }

    /**
     * 文件的 MD5（十六进制）是否等于 md5，不区分大小写
     */
    public static boolean compareMd5(File file, String md5) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two lowercase hex digits (-1 gives ff), and the 16-byte digest gives 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
