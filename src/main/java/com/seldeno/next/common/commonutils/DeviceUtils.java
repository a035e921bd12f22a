/*
 * Answers two device questions from the platform: whether the maker string matches one of three
 * names, and a numeric code for the active network.
 */
package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Device look-ups.
 */
public class DeviceUtils {

    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        // The match ignores case, and a null maker string gives false.
        return manufacturer != null && (manufacturer.equalsIgnoreCase("oppo") || manufacturer.equalsIgnoreCase("realme")
                || manufacturer.equalsIgnoreCase("oneplus"));
    }

    /**
     * The network type: 0 none, 1 Wi-Fi, 2 mobile, 3 other.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // all count as no network, giving 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }
}
