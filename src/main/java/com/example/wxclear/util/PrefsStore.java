/*
 * Wraps Android SharedPreferences in four lazily created singletons: default, ad code, config and
 * news. Each one is backed by its own private file, named from the package name plus a suffix.
 * Every getter creates its instance while holding a lock on the class, and each instance keeps one
 * Editor that all of its writes reuse. Most writes call apply(), which updates memory at once and
 * saves to disk in the background; putStringSet and commit() write synchronously. Objects and
 * lists are stored as JSON strings through ScanEventListener.
 */
package com.example.wxclear.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.example.wxclear.AppContext;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrefsStore {
    private static PrefsStore instance;
    private static PrefsStore adCodeInstance;
    // 保存配置信息的preference
    private static PrefsStore configInstance;
    private static PrefsStore newsInstance;
    /**
     * Set only by the init methods, and read by the getters.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Several getters check this together with preferences, and a null context makes them return
     * fallback values.
     */
    public Context context;

    private PrefsStore() {
    }

    public static PrefsStore getAdCodeInstance() {
        // Holding the class lock makes the null check and the creation one atomic step, so callers
        // arriving at the same time share one instance.
        synchronized (PrefsStore.class) {
            if (adCodeInstance == null) {
                initAdCodeInstance();
            }
            return adCodeInstance;
        }
    }

    public static PrefsStore getConfigInstance() {
        synchronized (PrefsStore.class) {
            if (configInstance == null) {
                initConfigInstance();
            }
            return configInstance;
        }
    }

    public static PrefsStore getInstance() {
        synchronized (PrefsStore.class) {
            if (instance == null) {
                initDefaultInstance();
            }
            return instance;
        }
    }


    public static PrefsStore getNewsInstance() {
        synchronized (PrefsStore.class) {
            if (newsInstance == null) {
                initNewsInstance();
            }
            return newsInstance;
        }
    }

    /**
     * Replaces the static field every time, so calling it directly discards any existing default
     * instance and its editor.
     */
    public static void initDefaultInstance() {
        instance = new PrefsStore();
        instance.context = AppContext.getApplication();
        instance.preferences = instance.context.getSharedPreferences(instance.context.
                getPackageName() + "_preference", Context.MODE_PRIVATE);
        instance.editor = instance.preferences.edit();
    }

    public static void initAdCodeInstance() {
        adCodeInstance = new PrefsStore();
        adCodeInstance.context = AppContext.getApplication();
        adCodeInstance.preferences = adCodeInstance.context.getSharedPreferences(adCodeInstance.context.
                getPackageName() + "_adcode_preference", Context.MODE_PRIVATE);
        adCodeInstance.editor = adCodeInstance.preferences.edit();
    }

    public static void initConfigInstance() {
        configInstance = new PrefsStore();
        configInstance.context = AppContext.getApplication();
        configInstance.preferences = configInstance.context.getSharedPreferences(configInstance.context.getPackageName() + "_someconfig_preference", Context.MODE_PRIVATE);
        configInstance.editor = configInstance.preferences.edit();
    }

    public static void initNewsInstance() {
        newsInstance = new PrefsStore();
        newsInstance.context = AppContext.getApplication();
        newsInstance.preferences = newsInstance.context.getSharedPreferences(newsInstance.context.getPackageName() + "_newsjson_preference", Context.MODE_PRIVATE);
        newsInstance.editor = newsInstance.preferences.edit();
    }

    public void putInt(String name, int i) {
        if (editor != null) {
            editor.putInt(name, i);
            editor.apply();
        }
    }

    /**
     * Converts the value with ScanEventListener.toJson and stores it as a string. Any exception is
     * swallowed, so the caller gets no sign of failure; putJsonObject does the same work.
     */
    public void putObject(String key, Object object) {
        try {
            if (object == null) {
                editor.putString(key, null);
            }
            editor.putString(key, ScanEventListener.toJson(object));
            editor.apply();
        } catch (Exception e) {

        }

    }

    public void putLong(String name, long value) {
        if (editor != null) {
            editor.putLong(name, value);
            editor.apply();
        }
    }

    public void putJsonObject(String name, Object object) {
        try {
            if (object == null) {
                editor.putString(name, null);
            }
            editor.putString(name, ScanEventListener.toJson(object));
            editor.apply();
        } catch (Exception e) {

        }

    }

    public void putString(String name, String value) {
        if (editor != null) {
            editor.putString(name, value);
            editor.apply();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PrefsStore putStringSet(String name, Set<String> value) {
        editor.putStringSet(name, value);
        editor.commit();
        return this;
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    public void commit() {
        // Synchronously flushes whatever is pending on the shared editor.
        editor.commit();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean getBoolean(String name) {
        if (preferences != null) {
            if (context != null) {
                return preferences.getBoolean(name, false);
            }
        }
        return false;
    }

    public boolean getBooleanWithDefault(String name, boolean defaultValue) {
        if (preferences != null) {
            if (context != null) {
                return preferences.getBoolean(name, defaultValue);
            }
        }
        // With preferences or context null the result is false, not defaultValue. The other
        // WithDefault getters also ignore their default in that case and return 0 or "".
        return false;
    }

    public float getFloat(String name) {
        return preferences.getFloat(name, 0.0f);
    }

    public float getFloatWithDefault(String name, float defaultValue) {
        return preferences.getFloat(name, defaultValue);
    }

    public int getInt(String name) {
        if (preferences != null) {
            if (context != null) {
                return preferences.getInt(name, 0);
            }
        }
        return 0;
    }

    public int getIntWithDefault(String name, int defaultValue) {
        if (preferences != null) {
            if (context != null) {
                return preferences.getInt(name, defaultValue);
            }
        }
        return 0;
    }

    public List getList(String name, Type type) {
        String json = preferences.getString(name, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Returns null for a missing or empty string; otherwise the JSON is parsed into the given
        // generic Type.
        return (List) ScanEventListener.fromJsonWithType(json, type);
    }

    public long getLong(String name) {
        if (preferences != null) {
            if (context != null) {
                return preferences.getLong(name, 0);
            }
        }
        return 0;
    }

    public long getLongWithDefault(String name, long defaultValue) {
        if (preferences != null) {
            if (context != null) {
                return preferences.getLong(name, defaultValue);
            }
        }
        return 0;
    }

    public <T> T getObject(String key, Class<T> clazz) {
        if (preferences == null) {
            return null;
        }
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return ScanEventListener.fromJson(json, clazz);
        } catch (Exception e) {
            // A parse failure becomes an IllegalArgumentException that names the key, and the
            // original exception is dropped.
            throw new IllegalArgumentException("Object storaged with key " + key + " is instanceof other class");
        }
    }

    public String getString(String name) {
        if (preferences != null) {
            if (context != null) {
                return preferences.getString(name, null);
            }
        }
        // A missing key returns null, but an instance without preferences or context returns "",
        // so callers can see either one as "no value".
        return "";
    }

    public String getStringWithDefault(String name, String defaultValue) {
        if (preferences != null) {
            if (context != null) {
                return preferences.getString(name, defaultValue);
            }
        }
        return "";
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String name) {
        return preferences.getStringSet(name, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSetWithDefault(String name, Set<String> defaultValue) {
        return preferences.getStringSet(name, defaultValue);
    }

    public void putBoolean(String name, boolean value) {
        if (editor != null) {
            editor.putBoolean(name, value);
            editor.apply();
        }
    }

    public void putFloat(String name, float value) {
        if (editor != null) {
            editor.putFloat(name, value);
            editor.apply();
        }
    }
}
