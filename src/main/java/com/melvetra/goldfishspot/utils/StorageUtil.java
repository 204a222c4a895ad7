/*
 * Reports whether shared external storage is mounted read-write, by comparing its state with
 * MEDIA_MOUNTED.
 */
package com.melvetra.goldfishspot.utils;

import android.os.Environment;

public class StorageUtil {

    /**
     * 是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
