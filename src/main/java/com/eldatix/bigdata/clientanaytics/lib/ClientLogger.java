/*
 * Writes to Log under one tag at two levels behind one static switch. log() is the same as
 * debug().
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.util.Log;

/**
 * Log of the in-house analytics; silent unless AggAnalytics.setDebug(true).
 */
public class ClientLogger {
    private static final String TAG = "AggAnalyticsLog";
    /**
     * Off by default, so nothing is logged until setEnabled(true).
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }
}
