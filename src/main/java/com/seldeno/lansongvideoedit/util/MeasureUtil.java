package com.seldeno.lansongvideoedit.util;

import android.content.Context;
/**
 * MeasureUtil of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class MeasureUtil {

    public static int getScreenWidth(Context p0) {
        return 0;
    }

    public static int getScreenHeight(Context p0) {
        return 0;
    }

    public static int dip2px(Context p0, int p1) {
        return 0;
    }

    public static int getNavigationBarHeight(Context p0) {
        return 0;
    }
}
