/*
 * Helpers for runtime permissions: one check reports whether any denied permission no longer gets
 * a rationale prompt, with overloads for a List and an Array, and one opener shows this app's
 * system details page, where permissions can be changed by hand.
 */
package com.seldeno.picent.unlock

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * 权限工具类
 */

object PermissionUtils {

    fun shouldShowRationale(activity: Activity, deniedPermissions: List<String>): Boolean {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        for (per in deniedPermissions) {
            // Android also returns false for a permission that was never requested, which likewise
            // gives true here. An empty input gives false.
            if(!activity.shouldShowRequestPermissionRationale(per)){
                // 只要有一个是选择了不再提示的就返回true
                return true
            }
        }
        return false
    }

    fun shouldShowRationale(activity: Activity, deniedPermissions: Array<String>): Boolean {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        for (per in deniedPermissions) {
            if(!activity.shouldShowRequestPermissionRationale(per)){
                // 只要有一个是选择了不再提示的就返回true
                return true
            }
        }
        return false
    }

    /**
     * 打开应用权限权限，例如：权限授予中心
     */
    fun openAppSettings(activity: Activity) {
        try {
            val intent = Intent()
            // NEW_TASK starts the settings screen in its own task, and NO_ANIMATION skips the
            // transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The "package" scheme with this app's name points the details screen at this app.
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        } catch (e: Exception) {
            // A failure, such as no activity handling the intent, is only printed, so the caller
            // gets no signal.
            e.printStackTrace()
        }
    }
}
