package com.example.wxclear.util;

/**
 * Log calls of the WeChat-clean module: a tag, a sub tag and the message. They go to the app's
 * logger (lib.log.core.Logger), which prints only in debug builds.
 */
public class Logger {
    public static final String TAG = "WxClear";
    public static final String SUB_TAG = "clean";
    public static final boolean DEBUG = true;

    public static void e(String tag, String subTag, String msg) {
        lib.log.core.Logger.e(tag + "/" + subTag + ": " + msg);
    }

    public static void error(boolean debug, String tag, String msg) {
        if (debug) {
            lib.log.core.Logger.e(tag + ": " + msg);
        }
    }
}
