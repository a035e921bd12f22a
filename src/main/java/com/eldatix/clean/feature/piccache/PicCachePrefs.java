/*
 * Wraps one process-wide SharedPreferences file, named after the package with a
 * "_piccache_preference" suffix, behind a lazily created singleton. Reads go straight to the
 * preferences, often with a fixed fallback when the fields are unset. Writes go through one shared
 * Editor created at first use, and most of them call apply, which writes asynchronously.
 * JSON-backed values are converted through GsonUtils. Callers such as CleanCompleteCallback and
 * the fragment reach it only through getInstance.
 */
package com.eldatix.clean.feature.piccache;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PicCachePrefs {
    private static PicCachePrefs instance;
    public Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private PicCachePrefs() {
    }

    /**
     * Only the first call's context is used, and its application context is kept so no activity is
     * retained. Later calls ignore their argument and return the same instance.
     */
    public static PicCachePrefs getInstance(Context context) {
        synchronized (PicCachePrefs.class) {
            if (instance == null) {
                synchronized (PicCachePrefs.class) {
                    if (instance == null) {
                        instance = new PicCachePrefs();
                        instance.context = context.getApplicationContext();
                        instance.preferences = instance.context.getSharedPreferences(instance.context.getPackageName() + "_piccache_preference", Context.MODE_PRIVATE);
                        // A single editor is reused by every put method, so pending edits from
                        // different callers share it.
                        instance.editor = instance.preferences.edit();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Unlike the put methods, this writes synchronously and blocks until the edits are saved.
     */
    public void commit() {
        editor.commit();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean getBoolean(String key) {
        if (preferences == null || context == null)
            return false;
        return preferences.getBoolean(key, false);
    }

    /**
     * When preferences or context is null this returns false, not defValue.
     */
    public boolean getBooleanWithDefault(String key, boolean defValue) {
        if (preferences == null || context == null)
            return false;
        return preferences.getBoolean(key, defValue);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public float getFloatWithDefault(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        if (preferences == null || context == null)
            return 0;
        return preferences.getInt(key, 0);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        if (preferences == null || context == null)
            return 0;
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Returns null when the key is absent or holds an empty string; otherwise the stored JSON is
     * parsed as the given type.
     */
    public List getList(String key, Type type) {
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) return null;
        return (List) GsonUtils.fromJson(json, type);
    }

    public long getLong(String key) {
        if (preferences == null || context == null)
            return 0;

        return preferences.getLong(key, 0);
    }

    public long getLongWithDefault(String key, long defaultValue) {
        if (preferences == null || context == null)
            return 0;

        return preferences.getLong(key, defaultValue);
    }

    /**
     * A stored value that fails to parse as clazz surfaces as an IllegalArgumentException naming
     * the key.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        if (preferences == null) return null;
        String value = preferences.getString(key, null);

        if (TextUtils.isEmpty(value)) return null;

        T json = null;
        try {
            json = GsonUtils.fromJson(value, clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException("Object storaged with key " + key + " is instanceof other class");
        }

        return json;
    }

    /**
     * Returns null for a missing key, but "" when the fields are unset.
     */
    public String getString(String key) {
        if (preferences == null || context == null)
            return "";
        return preferences.getString(key, null);
    }

    public String getStringWithDefault(String key, String defaultValue) {
        if (preferences == null || context == null)
            return "";
        return preferences.getString(key, defaultValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String key) {
        return preferences.getStringSet(key, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSetWithDefault(String key, Set<String> defaultValues) {
        return preferences.getStringSet(key, defaultValues);
    }

    /**
     * apply queues the write to disk, while the in-memory value is visible to later reads right
     * away.
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();

    }

    /**
     * Serializes the object to JSON and stores it as a string. Any exception is caught and
     * dropped, so the caller gets no signal that a write failed.
     */
    public void putObject(String key, Object object) {
        try {
            if (object == null) {
                editor.putString(key, null);
            }

            String json = GsonUtils.toJson(object);
            editor.putString(key, json);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putSerializable(String key, Object object) {
        try {
            if (object == null) {
                editor.putString(key, null);
            }

            String json = GsonUtils.toJson(object);
            editor.putString(key, json);
            editor.apply();

        } catch (Exception e) {
        }
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * This is the only put method that uses commit, so it blocks until the set is written.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }
}
