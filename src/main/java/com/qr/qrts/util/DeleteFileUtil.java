/*
 * Deletes a directory tree depth-first, children before their parent, because a directory must be
 * empty before it can be deleted.
 */
package com.qr.qrts.util;

import java.io.File;

public class DeleteFileUtil {

    /**
     * 删除目录及其中的全部文件
     *
     * @return 目录存在且删除成功时为 true
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        return delete(dir);
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) {
                    // Stops at the first failure, leaving the remaining entries and all of their
                    // parents in place.
                    return false;
                }
            }
        }
        return file.delete();
    }
}
