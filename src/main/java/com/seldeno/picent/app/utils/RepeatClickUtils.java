/*
 * Throttles clicks across the whole app with one shared timestamp, so an accepted call to either
 * method also restarts the window that the other method checks.
 */
package com.seldeno.picent.app.utils;

public class RepeatClickUtils {

    private static long lastClickTime;

    //防止快速点击间隔
    private static long minIntervalMillis = 500L;

    public static synchronized boolean canClick() {
        long time = System.currentTimeMillis();
        // The comparison is strictly greater: with the last accepted click at 1000 ms, a call at
        // 1500 is refused and one at 1501 is allowed. Refused calls leave the timestamp alone.
        if (Math.abs(time - lastClickTime) > minIntervalMillis) {
            lastClickTime = time;
            return true;
        }
        DebugLog.logInfo("[RepeatClickUtils:38]:[canClick]---> ", "重复点击了");
        return false;
    }

    public static synchronized boolean canClickWithInterval(long interval) {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) > interval) {
            lastClickTime = time;
            return true;
        }
        return false;
    }
}
