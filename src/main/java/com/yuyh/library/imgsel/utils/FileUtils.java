/*
 * Helpers for the cache path and for creating directories and files, with missing parent folders
 * made first. createDir recurses up the path until it finds an existing parent, then makes each
 * level on the way back down. createFile uses createDir for a missing parent and then creates the
 * file. Exceptions are caught and printed rather than thrown.
 */
package com.yuyh.library.imgsel.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    public static String getCacheDirectory(Context context) {
        // The external cache is used only when the external storage state is MEDIA_MOUNTED;
        // otherwise the internal cache directory is used.
        return isSdcardAvailable() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String createDir(String dirPath) {
        try {
            File dir = new File(dirPath);
            // Example: for /a/b/c with only /a present, the call recurses for /a/b, which makes b,
            // and then c is made.
            if (dir.getParentFile().exists()) {
                LogUtils.info("----- 创建文件夹" + dir.getAbsolutePath());
                dir.mkdir();
                dirPath = dir.getAbsolutePath();
            } else {
                createDir(dir.getParentFile().getAbsolutePath());
                LogUtils.info("----- 创建文件夹" + dir.getAbsolutePath());
                dir.mkdir();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirPath;
    }

    public static String createFile(File file) {
        try {
            if (file.getParentFile().exists()) {
                LogUtils.info("----- 创建文件" + file.getAbsolutePath());
                file.createNewFile();
                return file.getAbsolutePath();
            } else {
                createDir(file.getParentFile().getAbsolutePath());
                file.createNewFile();
                LogUtils.info("----- 创建文件" + file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
