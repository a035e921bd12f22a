package com.seldeno.lansongvideoedit.util;

/**
 * NotchAdapter of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class NotchAdapter {

    public static boolean isHasNotch() {
        return false;
    }

    public static void notchNoImmersive(Window p0, int p1) {
    }

    public static void immersiveShowStatusBar(Window p0) {
    }

    public static void viewMoveToSafeInset2(RelativeLayout p0) {
    }

    public static void transparentNavBarImmersive(Window p0) {
    }

    public static int getNotchHeight() {
        return 0;
    }
}
