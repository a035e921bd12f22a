package com.seldeno.next.common.commonutils;

import android.os.Environment;

/**
 * External storage look-ups.
 */
public class StorageUtils {

    /** Whether external storage is mounted and writable. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
