package com.hw.photomovie.util;

import android.util.Log;

/**
 * Stand-in for the logger of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) known here as util.e_2.
 */
public class e_2 {

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.e(tag, msg);
    }
}
