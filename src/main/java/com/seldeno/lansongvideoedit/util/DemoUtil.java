package com.seldeno.lansongvideoedit.util;

import android.content.Context;
/**
 * DemoUtil of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class DemoUtil {

    public static void showDialog(Context p0, String p1) {
    }

    public static void startPreviewVideo(Context p0, String p1) {
    }
}
