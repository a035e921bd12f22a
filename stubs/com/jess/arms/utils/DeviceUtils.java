// Stand-in for MVPArms (me.jessyan:arms, not served): screen, network and package facts. Minified member names
// are kept where the code knows the member by no other name: j network type (0 none, 1 Wi-Fi, 2 WAP, 3 other
// mobile), x connected, q status bar height, o/n screen width/height, r version code, t version name,
// A hide the soft keyboard.
package com.jess.arms.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class DeviceUtils {
    public static final int NETTYPE_WIFI = 0x01;
    public static final int NETTYPE_CMWAP = 0x02;
    public static final int NETTYPE_CMNET = 0x03;

    private DeviceUtils() {
    }

    public static float dpToPixel(Context context, float dp) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static int j(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 0;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo != null && !extraInfo.isEmpty()) {
                return "cmnet".equalsIgnoreCase(extraInfo) ? NETTYPE_CMNET : NETTYPE_CMWAP;
            }
            return NETTYPE_CMNET;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        }
        return NETTYPE_CMNET;
    }

    public static boolean x(Context context) {
        return j(context) != 0;
    }

    public static int q(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float o(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static float n(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int r(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    public static String t(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static void A(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
