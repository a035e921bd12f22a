// Stand-in for Umeng's DeviceConfig (common SDK, fails the JVM's verifier): reads the device's own values from Android.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceConfig {

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The Wi-Fi interface's hardware address, or "" where the device gives none. */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0 || !ni.getName().startsWith("wlan")) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getDeviceIdForGeneral(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
