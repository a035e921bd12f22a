/*
 * Connectivity helpers that use the application from AppContext. getNetworkType does the
 * classifying: -1 means no connection, no ACCESS_NETWORK_STATE permission or an error; 1 means a
 * connected non-mobile network; 2 or 3 means mobile, split by subtype. The isNetwork*, isWifi* and
 * isFastMobileNetwork checks only compare its result, and each of them calls it again rather than
 * caching. The other methods open the system settings screen, or show a dialog that offers to.
 */
package com.example.wxclear.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.example.wxclear.AppContext;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NetworkUtils {

    /**
     * Fetched lazily by getNetworkType on first use and reused after that.
     */
    static ConnectivityManager connectivityManager;

    public static void openSettings(Context context) {
        Intent intent;
        // The SDK string is parsed as an integer. Above 10 the generic settings action is used;
        // otherwise the settings activity is targeted by component, and NEW_TASK lets a
        // non-activity context start it.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
            intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
            intent.setAction("android.intent.action.VIEW");
        }
        context.startActivity(intent);
    }

    public static boolean isAirplaneModeOn() {
        // Reads the airplane_mode_on system setting, and a missing value counts as off.
        return Settings.System.getInt(AppContext.getApplication().getContentResolver(), "airplane_mode_on", 0) == 1;
    }

    public static int getNetworkType() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        ConnectivityManager manager = connectivityManager;
        if (manager == null) {
            return 1;
        }
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result reports no network.
        if (ContextCompat.checkSelfPermission(AppContext.getApplication(), "android.permission.ACCESS_NETWORK_STATE") != 0) {
            return -1;
        }

        try {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // Type 0 is ConnectivityManager.TYPE_MOBILE; any other connected type returns 1.
                if (activeNetworkInfo.getType() == 0) {
                    int subtype = activeNetworkInfo.getSubtype();
                    // Mobile subtypes 1, 2 and 4 give 2. Every other subtype gives 3, and
                    // isFastMobileNetwork counts 3 as fast.
                    if (subtype != 1 && subtype != 2 && subtype != 4) {
                        return 3;
                    }
                    return 2;
                }
                return 1;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static boolean isNetworkConnected() {
        return getNetworkType() != -1;
    }

    /**
     * 判断是否是3G以上
     */
    public static boolean isFastMobileNetwork() {
        if (!isNetworkConnected()) {
            return false;
        }

        if (getNetworkType() == 3) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailableChecked(true);
    }

    public static boolean isNetworkAvailableChecked(boolean checkConnected) {
        if (!checkConnected) {
            return getNetworkType() != -1;
        }
        if (!isNetworkConnected()) {
            return false;
        }
        return getNetworkType() != -1;
    }

    /**
     * 判断sim卡是否准备好
     */
    public static boolean isSimReady() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY gives true; absent, unknown and every other state fall through to
        // false.
        int i = telephonyManager.getSimState();
        switch (i) {
            case TelephonyManager.SIM_STATE_ABSENT://没插sim卡
            case TelephonyManager.SIM_STATE_UNKNOWN://未知的SIM状态
            default:
                return false;
            case TelephonyManager.SIM_STATE_READY://SIM卡就绪
                return true;
        }
    }

    public static boolean isWifiNetwork() {
        return isWifiNetworkChecked(true);
    }

    public static boolean isWifiNetworkChecked(boolean checkConnected) {
        if (!checkConnected) {
            // A result of 1 covers any connected network that is not mobile, not just Wi-Fi.
            return getNetworkType() == 1;
        } else if (!isNetworkConnected()) {
            return false;
        } else {
            return getNetworkType() == 1;
        }
    }

    /**
     * 判断wifi是否打开
     */
    public static boolean isWifiEnabled2() {
        WifiManager wifiMgr = (WifiManager) AppContext.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is switched on, whether or not it is connected.
        return wifiMgr.isWifiEnabled();
    }


    //打开设置
    public static void openSettingsAction(Context context) {
        Intent intent;
        if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.Settings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        }
        // The flag is set after both branches so that either intent can be started from a
        // non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    //没有网络提醒
    public static void showNoNetworkDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("网络提示")
                .setMessage("您的手机暂未联网，会影响您的正常浏览")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reports the click to SensorsData after the dialog is dismissed.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens settings first, then dismisses the dialog, then tracks the click.
                        openSettingsAction(context);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        AlertDialog dialog = builder.create();
        // Back presses and touches outside cannot close it, so the user has to choose one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}
