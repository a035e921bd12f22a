/*
 * Caches this app's package name, version code and version name in static fields, filled on demand
 * from the package manager. Each getter reloads all three at once while any of them is still unset
 * (empty name, empty package or code -1), then returns its own field. If the lookup throws, the
 * fields keep their defaults, so the getters return null or -1. isDebuggable reads the application
 * flags on every call and caches nothing.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppPackageInfo {
    /**
     * Null until a lookup succeeds. The field is public and writable, so outside code can force or
     * suppress a reload.
     */
    public static String versionName = null;//apk在AndroidManifest.xml中配置的版本号
    /**
     * -1 marks the version code as not yet loaded.
     */
    public static int versionCode = -1;//apk在AndroidManifest.xml中配置的版本号
    public static String packageName= null;//app包名,不作修改
    


    public static String getPackageName(Context ctx) {
        // A manifest with no versionName leaves this condition true, so every call repeats the
        // lookup.
        if (TextUtils.isEmpty(versionName) ||
                TextUtils.isEmpty(packageName) ||
                versionCode == -1) {
            try {

                // Only the base fields are read from the result; nothing from the configuration
                // data requested by the flag is used.
                PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);

                // All three fields are written together so the three getters return values from
                // the same lookup.
                versionCode = pinfo.versionCode;
                versionName = pinfo.versionName;
                packageName = pinfo.packageName;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageName;
    }

    public static int getVersionCode(Context ctx) {
        if (TextUtils.isEmpty(versionName) ||
                TextUtils.isEmpty(packageName) ||
                versionCode == -1) {
            try {
                PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);

                versionCode = pinfo.versionCode;
                versionName = pinfo.versionName;
                packageName = pinfo.packageName;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        if (TextUtils.isEmpty(versionName) ||
                TextUtils.isEmpty(packageName) ||
                versionCode == -1) {
            try {
                PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);

                versionCode = pinfo.versionCode;
                versionName = pinfo.versionName;
                packageName = pinfo.packageName;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return versionName;
    }
    
    /**
     * True only when the installed build is marked debuggable (android:debuggable, as in debug builds).
     */
    public static boolean isDebuggable(Context ctx) {
        // 检查ApplicationInfo中的FLAG_DEBUGGABLE标志位
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
