package com.lansosdk.box;

import android.util.Log;

/**
 * Stand-in for LSOLog of the LanSong video SDK (com.lansosdk, commercial, not served): logs to
 * android.util.Log under the tag "LanSongSDK".
 */
public class LSOLog {

    private static final String TAG = "LanSongSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Exception e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
