package com.example.wxclear.util;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;

import com.gyf.immersionbar.ImmersionBar;

import java.text.DecimalFormat;

/**
 * Small device helpers of the WeChat-clean screens: sizes as text, a double-tap guard, storage
 * state and the status bar colour.
 */
public class DeviceUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * Bytes as B/KB/MB/GB text. intOnly drops the decimals ("12MB" instead of "12.3MB").
     */
    public static String formatSize(long size, boolean intOnly) {
        DecimalFormat format = new DecimalFormat(intOnly ? "0" : "0.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * True when the previous click came less than half a second ago; the click time is kept
     * either way.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Colours the status bar with the colour resource; darkFont chooses dark icons and text.
     */
    public static void setStatusBar(Activity activity, boolean darkFont, int colorRes) {
        ImmersionBar.with(activity).statusBarColor(colorRes).statusBarDarkFont(darkFont).init();
    }
}
