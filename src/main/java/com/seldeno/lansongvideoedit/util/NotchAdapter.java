package com.seldeno.lansongvideoedit.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Notch (display cutout) helpers of the video editor module, written from their callers in
 * com.seldeno.lansongvideoedit. The notch height is taken from the status bar height of the
 * first window seen on Android 9+ with a cutout; isHasNotch is false until then.
 */
public class NotchAdapter {

    private static int notchHeight;

    public static boolean isHasNotch() {
        return notchHeight > 0;
    }

    public static int getNotchHeight() {
        return notchHeight;
    }

    private static void readCutout(Window window) {
        if (Build.VERSION.SDK_INT >= 28 && window != null) {
            View decor = window.getDecorView();
            if (decor.getRootWindowInsets() != null && decor.getRootWindowInsets().getDisplayCutout() != null) {
                notchHeight = decor.getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
            }
        }
    }

    /** Shows the status bar in the given colour and lays the content below it. */
    public static void notchNoImmersive(Window window, int statusBarColor) {
        readCutout(window);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
    }

    /** Draws the content under a transparent, visible status bar. */
    public static void immersiveShowStatusBar(Window window) {
        readCutout(window);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Draws the content under transparent status and navigation bars. */
    public static void transparentNavBarImmersive(Window window) {
        immersiveShowStatusBar(window);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** Moves the view down by the notch height. */
    public static void viewMoveToSafeInset2(View view) {
        if (view == null || notchHeight <= 0) return;
        if (view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin += notchHeight;
            view.setLayoutParams(lp);
        }
    }
}
