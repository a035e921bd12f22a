/*
 * Checks process names first and running services second, returning true at the first match. A
 * null name or a missing ActivityManager gives false.
 */
package com.seldeno.picent.app.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Service and process look-ups.
 */
public class ServiceUtils {

    /**
     * Whether a process of that name (or a service running in it or named so) is running.
     */
    public static boolean isServiceRunning(Context context, String name) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || name == null) {
            return false;
        }
        // On newer Android versions both lists may hold only this app's own entries, so other
        // apps' names may not match.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (name.equals(process.processName)) {
                    return true;
                }
            }
        }
        // Integer.MAX_VALUE asks for every running service without a cap.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                // A service matches by its process name or by its full class name.
                if (name.equals(service.process) || name.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
