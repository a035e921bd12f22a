/*
 * Formats log messages and sends them to the lib.log Logger at several levels, or straight to
 * logcat for the album channel. Each public method drops the call when the message is null or
 * empty. It then builds the text from a thread prefix, the message and a rendering of the extra
 * arguments. formatArgs wraps each argument in full-width brackets and joins them with an
 * enumeration comma. It delegates to objectToString, which picks a rendering by type for strings,
 * lists, sets, arrays, maps and JSON objects. The thread prefix and the album and stack-dump
 * output depend on DebugSwitchActivity.isLogcatEnabled.
 */
package com.seldeno.picent.app.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.picent.mvp.ui.activity.DebugSwitchActivity;

import lib.log.core.Logger;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 日志输出工具类
 */
public class DebugLog {
    /**
     * 日志开关
     */
    private static final boolean DEBUG_LOG_ENABLED = false;


    /**
     * 相册模块日志
     */
    public static void logAlbum(String msg, Object... objs) {
         // Album messages go to logcat at ASSERT level under their own tag, bypassing Logger, and
         // only while the debug switch is on.
         if (!DebugSwitchActivity.isLogcatEnabled()) return;
        if (TextUtils.isEmpty(msg)) return;

        Log.println(Log.ASSERT, "album", msg + formatArgs(objs));
    }

    /**
     * 输出信息级别日志
     */
    public static void logInfo(String msg, Object... objs) {
        if (TextUtils.isEmpty(msg)) return;

        // Example: from the main thread with the switch on, logInfo("load", 3) produces "主线程 load
        // ［3］".
        Logger.info(threadPrefix() + msg + formatArgs(objs));
    }


    /**
     * 输出警告级别日志
     */
    public static void logWarning(String msg, Object... objs) {
        if (TextUtils.isEmpty(msg)) return;
        Logger.warning(threadPrefix() + msg + formatArgs(objs));
    }

    private static String arrayToString(Object obj) {
        StringBuilder sb = new StringBuilder();
        // Reflection lets any array type, including primitive arrays such as int[], be walked
        // element by element.
        final int arrayLength = Array.getLength(obj);
        for (int i = 0; i < arrayLength; i++) {
            final Object item = Array.get(obj, i);
            final String strItem = item == null ? "null" : item.toString();
            // Each element renders as （index-> value）, so {7, null} gives "（0-> 7）（1-> null）".
            sb.append("（").append(i).append("-> ").append(strItem).append("）");
        }
        return sb.toString();
    }

    /**
     * Returns its input unchanged; string and JSON renderings both pass through it.
     */
    private static String toSafeString(String str) {
        return str;
    }

    private static String jsonToString(JSONObject object) {
        return toSafeString(object.toString());
    }

    private static String listToString(List<?> obj) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < obj.size(); i++) {
            sb.append("（").append(i).append("-> ").append(obj.get(i)).append("）");
        }
        return sb.toString();
    }

    private static String objectToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        String result;
        // The first matching branch wins, and types matched by none fall back to their own
        // toString().
        if (obj instanceof String) {
            result = toSafeString((String) obj);
        } else if (obj instanceof List) {
            result = "List长度:" + ((List) obj).size() + " " + listToString((List<?>) obj);
        } else if (obj instanceof Set) {
            result = "Set长度:" + ((Set) obj).size() + " " + setToString((Set<?>) obj);
        } else if (obj.getClass().isArray()) {
            result = "Array长度:" + Array.getLength(obj) + " " + arrayToString(obj);
        } else if (obj instanceof Map) {
            result = "Map长度:" + ((Map) obj).size() + " " + mapToString((Map<?,?>) obj);
        } else if (obj instanceof JSONObject) {
            result = jsonToString((JSONObject) obj);
        } else {
            result = obj.toString();
        }
        return result;
    }


    private static String mapToString(Map<?,?> map) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < map.size(); i++) {
            // Key i is paired with value i by position in keySet() and values(), so {a=1} renders
            // as "[0-> (a:1)] ".
            Object[] keys = map.keySet().toArray();
            Object key;
            if (keys == null) {
                key = "null";
            } else {
                key = keys[i];
            }

            Object value = map.values().toArray()[i];
            sb.append("[")
                    .append(i)
                    .append("-> ")
                    .append("(")
                    .append(key)
                    .append(":")
                    .append(value)
                    .append(")] ");
        }
        return sb.toString();
    }

    private static String formatArgs(Object... objs) {
        // A null varargs array, as from passing (Object[]) null, renders as " null" instead of
        // throwing.
        if (objs == null) {
            return " null";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < objs.length; i++) {
                final Object item = objs[i];
                // A bare "\n" argument inserts a line break with no brackets and no separator.
                if ("\n".equals(item)) {
                    sb.append("\n");
                    continue;
                }
                String strItem = objectToString(item);
                // Leading and trailing newlines are kept outside the brackets while the item text
                // itself is trimmed, so "\nabc" becomes a line break followed by ［abc］.
                if (strItem.startsWith("\n")) {
                    sb.append("\n");
                }
                sb.append("［").append(strItem.trim()).append("］");
                if (strItem.endsWith("\n")) {
                    sb.append("\n");
                }
                // The 、 separator goes only between items, not after the last one.
                if (i != objs.length - 1) {
                    sb.append("、");
                }
            }

            // The leading space keeps the argument text apart from the message.
            return " " + sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while rendering, such as one thrown by an argument's toString,
            // replaces the whole argument text with an error string.
            return "错误:" + e.toString();
        }
    }

    private static String setToString(Set<?> obj) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < obj.size(); i++) {
            Object[] array = obj.toArray();
            Object item = (array == null) ? "null" : array[i];
            // Set elements that are themselves arrays are expanded like top-level arrays instead
            // of printing their identity string.
            String itemStr = item.getClass().isArray() ? arrayToString(item) : item.toString();
            sb.append("（").append(i).append("-> ").append(itemStr).append("）");
        }

        return sb.toString();
    }

    private static String threadPrefix() {
        // With the switch off the prefix is empty, so Logger output carries no thread label.
        // Otherwise the current thread is compared with the main Looper's thread to label main
        // versus worker.
        if (!DebugSwitchActivity.isLogcatEnabled()) return "";
        Looper mainLooper = Looper.getMainLooper();
        return (mainLooper.getThread() == Thread.currentThread()) ? "主线程 " : "子线程 ";
    }

    /**
     * 输出Verbose级别日志
     */
    public static void logVerbose(String msg, Object... objs) {
        if (TextUtils.isEmpty(msg)) return;
        Logger.verbose(threadPrefix() + msg + formatArgs(objs));
    }

    /**
     * dump 调用栈用于定位调用处
     */
    public static void dumpCallStack() {
         // Prints the current stack to standard error only while the debug switch is on.
         if (!DebugSwitchActivity.isLogcatEnabled()) return;
        Thread.dumpStack();

    }

    /**
     * 输出异常日志
     */
    public static void logException(String msg, Throwable throwable) {
        if (TextUtils.isEmpty(msg)) return;

        // Exceptions take no extra arguments; the throwable goes to Logger as it is.
        Logger.exception(threadPrefix() + msg, throwable);
    }

    /**
     * 输出提示日志
     */
    public static void logNotice(String msg, Object... objs) {
        if (TextUtils.isEmpty(msg)) return;

        Logger.notice(threadPrefix() + msg + formatArgs(objs));
    }


    /**
     * 输出错误级别日志
     */
    public static void logError(String msg, Object... objs) {
        if (TextUtils.isEmpty(msg)) return;

        Logger.error(threadPrefix() + msg + formatArgs(objs));
    }
}
