package com.seldeno.picent.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AppConstants;

/**
 * Installed apps and device traits that decide how features are offered.
 */
public class AppInstallUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static boolean isHarmonyOs() {
        return DeviceInfoUtils.isHarmonyOs();
    }

    /** Whether the user refused storage access with "never ask again". */
    public static boolean hasNeverAskAgain() {
        return SpUtils.getInstance().getBooleanOrDefault(AppConstants.SpKeys.writeExternalStorageAskNeverAgainKey, false);
    }

    /**
     * Below Android 6 the camera permission is granted at install, so a refusal shows only when
     * the camera is opened: the camera has to be probed.
     */
    public static boolean needsCameraPermissionProbe() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean needsCameraFlagCheck() {
        return needsCameraPermissionProbe();
    }
}
