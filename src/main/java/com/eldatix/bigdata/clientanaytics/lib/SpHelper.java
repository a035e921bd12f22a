/*
 * Reads and writes single values in a private preferences file. Writes use apply(), which updates
 * memory at once and saves to disk later, so a read straight after a put sees the new value.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics' own preferences file.
 */
public class SpHelper {
    private static final String NAME = "agg_analytics";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getPrefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }
}
