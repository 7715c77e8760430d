/*
 * Adds up the size of a file or a directory tree recursively and formats it with a unit chosen by
 * thresholds of 1024.
 */
package com.qr.qrts.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

    /**
     * 文件或目录（含子目录）的大小，自动选用 B/KB/MB/GB 单位
     */
    public static String getAutoFileOrFilesSize(String path) {
        return formatSize(getSize(new File(path)));
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            // A missing path is not a directory and reports length 0, so it formats as 0B.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Below 1024 bytes the raw count is shown; above that the value gets two decimals, so
            // 1536 bytes gives 1.50KB and 5242880 gives 5.00MB.
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
