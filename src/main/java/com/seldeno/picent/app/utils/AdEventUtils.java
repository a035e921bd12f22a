/*
 * Static ad-event entry point that accepts a load listener and two flags and does nothing with any
 * of them.
 */
package com.seldeno.picent.app.utils;

public final class AdEventUtils {

    // Does nothing.
    public static void handleAdEvent(AdHelper.AdLoadListener adLoadListener, boolean isReload, boolean isOverCache) {
    }

}
