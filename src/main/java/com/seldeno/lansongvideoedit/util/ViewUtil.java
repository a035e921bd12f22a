package com.seldeno.lansongvideoedit.util;

import android.view.View;

/**
 * View helpers of the video editor module, written from their callers in
 * com.seldeno.lansongvideoedit. singleClick keeps a view from being clicked twice in a row: it
 * disables the view for 500 ms. mainClass is the screen to return to after saving (set by the host
 * app; null means none).
 */
public class ViewUtil {

    private static final long CLICK_INTERVAL_MS = 500;

    public static Class<?> mainClass;

    public static void singleClick(final View view) {
        if (view == null) return;
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), CLICK_INTERVAL_MS);
    }
}
