package com.hw.photomovie.util;

import android.util.Log;

/**
 * Stand-in for MLog, the logger of PhotoMovie (com.hw.photomovie, not served).
 */
public class MLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
