/*
 * Reads and writes Android system properties by looking up the static methods of
 * android.os.SystemProperties through ReflectUtils and invoking them with a null receiver. Each
 * call repeats the method lookup; results are cast to the expected box type.
 */
package app.beauty;

import app.common.util.reflect.ReflectUtils;

/**
 * 通过反射读写 android.os.SystemProperties
 */
public class SystemPropertyUtils {



    public static String getProperty(String key) {
        // The receiver is null because SystemProperties.get is static; the parameter array picks
        // the one-argument overload.
        return (String) ReflectUtils.invoke(ReflectUtils.getMethod("android.os.SystemProperties", "get", new Class[]{String.class}), null, new Object[]{key});
    }

    public static String getProperty(String key, String defaultValue) {
        return (String) ReflectUtils.invoke(ReflectUtils.getMethod("android.os.SystemProperties", "get", new Class[]{String.class, String.class}), null, new Object[]{key, defaultValue});
    }

    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        // Boolean.TYPE matches the primitive boolean parameter, so the lookup finds
        // getBoolean(String, boolean); if invoke yields null, unboxing the result throws
        // NullPointerException.
        return (Boolean) ReflectUtils.invoke(ReflectUtils.getMethod("android.os.SystemProperties", "getBoolean", new Class[]{String.class, Boolean.TYPE}), null, new Object[]{key, defaultValue});
    }

    public static int getIntProperty(String key, int defaultValue) {
        // Integer.TYPE selects getInt(String, int); the default is boxed to fit the Object
        // argument array.
        return (Integer) ReflectUtils.invoke(ReflectUtils.getMethod("android.os.SystemProperties", "getInt", new Class[]{String.class, Integer.TYPE}), null, new Object[]{key, Integer.valueOf(defaultValue)});
    }

    public static long getLongProperty(String key, long defaultValue) {
        return (Long) ReflectUtils.invoke(ReflectUtils.getMethod("android.os.SystemProperties", "getLong", new Class[]{String.class, Long.TYPE}), null, new Object[]{key, Long.valueOf(defaultValue)});
    }

    public static void setProperty(String key, String value) {
        // Same reflective route as the getters, using the two-String set overload; nothing is
        // returned to the caller.
        ReflectUtils.invoke(ReflectUtils.getMethod("android.os.SystemProperties", "set", new Class[]{String.class, String.class}), null, new Object[]{key, value});
    }

}
