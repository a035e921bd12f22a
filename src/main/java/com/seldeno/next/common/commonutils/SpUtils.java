/*
 * Wraps one SharedPreferences file and a single shared Editor in a process-wide singleton. init
 * must be called first to choose the file and mode. Before that, prefs and editor are null: most
 * getters return their default and most putters return false or this, while getStringSet,
 * getStringSetOrDefault and contains throw NullPointerException. Each put commits synchronously at
 * once, so a boolean result reports whether that write was stored. Lists are kept as one string
 * joined with TARGET2, and objects as JSON through JsonUtils.
 */
package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class SpUtils {
    private static SpUtils instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;

    //确定sp文件名，初始化 sp 操作方法
    public static void init(Context context, String SPNAME, int MODE) {
        // Reuses the existing singleton, so calling init again switches every caller to the new
        // file and editor.
        instance = getInstance();
        instance.context = context;
        instance.prefs = context.getSharedPreferences(SPNAME, MODE);
        instance.editor = instance.prefs.edit();
    }

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    public boolean remove(String key) {
        if (editor == null) {
            return false;
        }
        editor.remove(key);
        return editor.commit();
    }

    //检查key的有效性
    public void checkKey(String key) {
        // Only null is rejected; an empty key passes.
        if (key == null) {
            throw new NullPointerException();
        }
    }

    /**
     * 获得 boolean 默认false
     */
    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultVal) {
        if (prefs == null) {
            return defaultVal;
        }
        return prefs.getBoolean(key, defaultVal);
    }

    /**
     * 获得 float 默认-1
     */
    public float getFloat(String key) {
        return getFloatOrDefault(key, -1);
    }

    public float getFloatOrDefault(String key, float defaultVal) {
        if (prefs == null) {
            return defaultVal;
        }
        return prefs.getFloat(key, defaultVal);
    }

    /**
     * 获得 int 默认-1
     */
    public int getInt(String key) {
        return getIntOrDefault(key, -1);
    }

    public int getIntOrDefault(String key, int defaultVal) {
        if (prefs == null) {
            return defaultVal;
        }
        return prefs.getInt(key, defaultVal);
    }

    public ArrayList<String> getStringList(String key) {
        if (prefs == null) {
            return null;
        }
        String value = prefs.getString(key, "");
        // A missing key reads as "", which splits into no items, so after init the result is an
        // empty list, never null. An item that contained TARGET2 when stored comes back split into
        // several items.
        String str[] = TextUtils.split(value, TARGET2);
        List<String> list = Arrays.asList(str);
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, so callers may
        // add or remove items.
        return new ArrayList<>(list);
    }

    private static final String TARGET2 = "‚‗‚";//sp存集合的分割

    /**
     * 获得 long 默认-1
     */
    public long getLong(String key) {
        return getLongOrDefault(key, -1);
    }

    public long getLongOrDefault(String key, long defaultVal) {
        if (prefs == null) {
            return defaultVal;
        }
        return prefs.getLong(key, defaultVal);
    }

    /**
     * 获得 Object 默认null
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        if (prefs == null) {
            return null;
        }
        String jsonStr = prefs.getString(key, null);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        T value = null;
        try {
            // Any exception from JsonUtils.fromJson is reported as IllegalArgumentException naming
            // the key.
            value = JsonUtils.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    "Object storaged with key " + key + " is instanceof other class");
        }
        return value;
    }

    public String getString(String key) {
        return getStringOrDefault(key, null);
    }

    /**
     * 获得 String 默认指定
     */
    public String getStringOrDefault(String key, String defaultVal) {
        if (prefs == null) {
            return defaultVal;
        }
        return prefs.getString(key, defaultVal);
    }

    /**
     * 获得 Set 默认null
     */
    public Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    /**
     * 获得 Set 默认指定
     */
    public Set<String> getStringSetOrDefault(String key, Set<String> defaultVal) {
        return prefs.getStringSet(key, defaultVal);
    }

    /**
     * 判断是否存在对应的key值
     *
     * @param key The name of the preference to check
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean putBoolean(String key, boolean value) {
        if (editor == null) {
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public SpUtils putFloat(String key, float value) {
        if (editor == null) {
            return this;
        }
        editor.putFloat(key, value);
        // The commit result is dropped so the method can return this for chaining; putStringSet
        // does the same.
        editor.commit();
        return this;
    }

    public boolean putInt(String key, int value) {
        if (editor == null) {
            return false;
        }
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean putStringList(String key, ArrayList<String> list) {
        if (editor == null || list == null) {
            return false;
        }
        // Runs after the editor and list checks, so a null key with a null list returns false
        // instead of throwing.
        checkKey(key);
        String[] myStringList = list.toArray(new String[list.size()]);
        // For ["a", "b"] this stores "a", then TARGET2, then "b". An empty list stores "", which
        // reads back as an empty list.
        String join = TextUtils.join(TARGET2, myStringList);
        return editor.putString(key, join).commit();
    }

    public boolean putLong(String key, long value) {
        if (editor == null) {
            return false;
        }
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean putObject(String key, Object object) {
        if (editor == null) {
            return false;
        }
        // TextUtils.isEmpty treats null and "" alike, so both throw.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("key is empty or null");
        }
        if (object == null) {
            editor.putString(key, null);
        }
        editor.putString(key, JsonUtils.toJson(object));
        return editor.commit();
    }

    public boolean putString(String key, String value) {
        if (editor == null) {
            return false;
        }
        editor.putString(key, value);
        return editor.commit();
    }

    public SpUtils putStringSet(String key, Set<String> value) {
        if (editor == null) {
            return this;
        }
        editor.putStringSet(key, value);
        editor.commit();
        return this;
    }
}
