/*
 * Answers questions about the running app's process and its connectivity. getCurrentProcessName
 * finds this process's pid in the activity manager's list of running processes, and isMainProcess
 * compares the name it finds with the package name. getNetworkType turns the active network into a
 * small code, and isNetworkAvailable treats any code other than -1 as connected.
 */
package com.seldeno.ad.helper;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class NetworkUtils {

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty string is returned when the manager or its list is unavailable or no entry
        // matches the pid, which makes isMainProcess false.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        }
        return processName;
    }

    /**
     * 获取网络类型
     *
     * @return  -1：没有网络,1：WIFI网络 2：GPRS/EDGE/CDMA移动网络, 3：其他移动网络
     */
    private static int getNetworkType(Context context) {
        if (context == null) return -1;
        int netType = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        int accessType = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        // Without ACCESS_NETWORK_STATE the connectivity query is skipped and -1 is returned, so
        // the app reports that it has no network.
        if (accessType != PackageManager.PERMISSION_GRANTED) return netType;
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return netType;
            }
            // A connected network that is neither mobile nor Wi-Fi keeps -1 and so counts as
            // unavailable.
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                // GPRS, EDGE and CDMA subtypes map to 2; every other mobile subtype maps to 3.
                if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS || nSubType == TelephonyManager
                        .NETWORK_TYPE_EDGE || nSubType == TelephonyManager.NETWORK_TYPE_CDMA) {
                    netType = 2;
                } else {
                    netType = 3;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        } catch (Exception e) {
            // After any failure in the query, the method returns whatever code was set before the
            // failure, usually -1.
            e.printStackTrace();
        }
        return netType;

    }

    /**
     * 判断是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != -1;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        // An Android app's default process is named after its package, so processes named like
        // pkg:remote compare unequal; the comparison ignores case.
        return context.getPackageName().equalsIgnoreCase(processName);
    }
}
