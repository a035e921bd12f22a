/*
 * Every logging method has an empty body, so calls are no-ops. buildProperties converts
 * alternating key/value arguments into a JSONObject.
 */
package com.seldeno.picent.app.utils;

import org.json.JSONObject;
import lib.log.core.Logger;

public class SensorsProxy {

    /**
     * 关闭内容打印
     *
     * @param tag     打印标签
     * @param message 打印内容
     */
    @Deprecated
    public static void logInfo(String tag, String message, Object... params) {
    }

    /**
     * 关闭内容打印
     *
     * @param tag     打印标签
     * @param message 打印内容
     * @param params  可变参数 其他参数
     */
    public static void logDebug(String tag, String message, Object... params) {
    }

    /**
     * 关闭内容打印
     *
     * @param tag     打印标签
     * @param message 打印内容
     */
    public static void logVerbose(String tag, String message) {
    }

    // 关闭内容打印
    public static void logWarning(String tag, String message) {
    }

    // 关闭内容打印
    public static void logError(String tag, String message) {
    }

    /**
     * For example, ("a", 1, "b", 2) gives {"a":1,"b":2}. No arguments gives null, and an odd count
     * is logged and rejected with IllegalArgumentException.
     */
    private static JSONObject buildProperties(Object... params) {
        if (params.length == 0) {
            return null;
        }
        if (params.length % 2 != 0) {
            Logger.debug("[SensorsProxy:44]:[getProperties]---> 键值对匹配错误", params.length);
            throw new IllegalArgumentException("参数输入错误!");
        }
        JSONObject properties = null;
        try {
            properties = new JSONObject();
            for (int i = 0; i < params.length; i += 2) {
                // A non-String key throws ClassCastException, which the catch turns into a null
                // result like any JSONObject error.
                properties.put((String) params[i], params[i + 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return properties;
    }
}
