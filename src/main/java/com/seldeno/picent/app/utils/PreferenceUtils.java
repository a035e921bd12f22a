/*
 * Static wrappers over the SpUtils singleton. Every method ignores its context argument and goes
 * through SpUtils.getInstance(), so all callers share one store. put picks the typed setter from
 * the value's runtime type, and getValue hands back the raw stored object.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;

import com.seldeno.next.common.commonutils.SpUtils;

/**
 * Reads and writes the app's preferences (the SpUtils store) for callers that hold a context.
 */
public class PreferenceUtils {

    public static long getLong(Context context, String key) {
        return SpUtils.getInstance().getLong(key);
    }

    public static void putLong(Context context, String key, long value) {
        SpUtils.getInstance().putLong(key, value);
    }

    public static int getInt(Context context, String key) {
        // -1 is passed as the default, so a stored -1 and an unset key read the same.
        return SpUtils.getInstance().getIntOrDefault(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        SpUtils.getInstance().putInt(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return SpUtils.getInstance().getBooleanOrDefault(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SpUtils.getInstance().putBoolean(key, value);
    }

    public static String getString(Context context, String key) {
        return SpUtils.getInstance().getString(key);
    }

    public static void putString(Context context, String key, String value) {
        SpUtils.getInstance().putString(key, value);
    }

    /**
     * The stored value of any type, null when the key is not stored.
     */
    public static Object getValue(Context context, String key) {
        // prefs is checked for null before getAll() is called on it, and a key that contains()
        // reports absent gives null without reading the map.
        if (SpUtils.getInstance().prefs == null || !SpUtils.getInstance().contains(key)) {
            return null;
        }
        return SpUtils.getInstance().prefs.getAll().get(key);
    }

    /**
     * Stores a String, Integer, Long, Boolean or Float as such, anything else as its text.
     */
    public static void put(Context context, String key, Object value) {
        // The checks run Integer, Long, Boolean, Float in turn. A Double or any other object falls
        // to the last branch, so 2.5d is stored as the string "2.5" and getValue returns it as a
        // String.
        if (value instanceof Integer) {
            putInt(context, key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(context, key, (Long) value);
        } else if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else if (value instanceof Float) {
            SpUtils.getInstance().putFloat(key, (Float) value);
        } else {
            // A null value is passed on as a null String, not as the text "null".
            putString(context, key, value == null ? null : String.valueOf(value));
        }
    }
}
