/*
 * Detects the device manufacturer and its system ROM version and uses them to choose how to open
 * settings screens and start activities. Manufacturer checks read Build.MANUFACTURER, either
 * case-insensitively through isManufacturer or by exact string in getRomVersion. getRomVersion
 * maps each known manufacturer to a system property read with getprop. getNotificationDelay and
 * startActivityWithAnimation use these results to pick a launch delay, intent flags and a
 * transition animation. The two settings openers try manufacturer-specific screens first and fall
 * back to standard Settings intents when a launch throws or no branch applies.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.seldeno.picent.R;

import lib.log.core.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RomUtils {


    /**
     * System property names looked up with getprop by getRomVersion and the permission-editor
     * opener.
     */
    public static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";//小米 MIUI
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";//华为 EMUI
    public static final String OPPO_VERSION_PROP = "ro.build.version.opporom";//OPPO ColorOS
    public static final String SMARTISAN_VERSION_PROP = "ro.smartisan.version";//锤子 Smartisan
    public static final String VIVO_VERSION_PROP = "ro.vivo.os.version";//vivo
    public static final String FLYME_VERSION_PROP = "ro.meizu.setupwizard.flyme";
    public static final String YULONG_VERSION_PROP = "ro.yulong.version.hardware";

    /**
     * Filled lazily from Build.MANUFACTURER by getCachedManufacturer; it stays empty only while
     * that read fails or yields an empty value.
     */
    private static String cachedManufacturer;

    /**
     * 判断 通知 是否开启
     *
     * @param mContext
     * @return true:已开启, false:未开启
     */
    public static boolean isNotificationEnabled(Context mContext) {
        // A null context reports notifications as disabled instead of throwing.
        if (mContext == null) return false;
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    /**
     * 检测 某 Op 是否可用
     *
     * @param mContext
     * @param op       operation 操作
     * @return true:可用, false不可用
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkOpWithReflection(Context mContext, int op) {
        // Starts as false, so any reflection or invocation failure reports the op as unavailable.
        boolean ret = false;

        AppOpsManager manager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Invokes the int-op overload of checkOp reflectively. Outside a binder call,
            // Binder.getCallingUid() returns this process's own uid.
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int result = (int) method.invoke(manager, op, Binder.getCallingUid(), mContext.getPackageName());//返回 MODE_ALLOWED 允许,  MODE_IGNORED 忽略
            ret = (result == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            Logger.withTag("CleanPermissionUtil", "CleanPermissionUtil---checkOp ---- 150 -- " + e.getMessage());
        }
        return ret;
    }


    /**
     * 检测 MIUI 后台弹出界面权限是否开启
     *
     * @return true:已开启或非小米设备, false:未开启或检测失败
     */
    public static boolean canStartBackgroundActivity(Context mContext) {

        // Devices from any other manufacturer skip the check and are reported as allowed.
        if (!RomUtils.isManufacturer("xiaomi")) return true;

        // AppOpsManager is available from API 19; older versions return true without checking.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                AppOpsManager ops = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
                //获取 小米 API 的 操作代码
                Field field = AppOpsManager.class.getField("OP_BACKGROUND_START_ACTIVITY");
                // The op code comes from a manufacturer-added field; if the field is absent,
                // NoSuchFieldException leads to a false result below.
                field.setAccessible(true);
                // The field is static, so the object passed to getInt is ignored.
                int op = field.getInt(AppOpsManager.class);
                Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
                // Unlike checkOpWithReflection, this passes Process.myUid(), the app's own uid,
                // directly.
                int mode = (int) method.invoke(ops, op, android.os.Process.myUid(), mContext.getPackageName());
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    return true;
                } else {
                    return false;
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Any reflection failure on API 19 or higher reports the permission as not granted.
            return false;
        }
        return true;
    }

    /**
     * 获取启动界面的延时时间(毫秒)
     *
     * @return
     */
    public static int getNotificationDelay(boolean isShowAdvance) {
        String manuFacturer = Build.MANUFACTURER;
        // The default delay is 300 ms. It becomes 0 when isShowAdvance is set, for the first
        // listed manufacturer, or for the second one with ROM version "9" or "4.0". Example:
        // isShowAdvance false on the second manufacturer with version "3.0" keeps 300.
        int time = 300;
        // The manufacturer string is lowercased before comparing, so the match ignores case.
        if (isShowAdvance || manuFacturer.toLowerCase().equals("oppo")) {
            time = 0;
        } else if (manuFacturer.toLowerCase().equals("vivo")) {
            String romVersion = RomUtils.getRomVersion();
            if ("9".equals(romVersion) || "4.0".equals(romVersion)) {
                time = 0;
            }
        }
        return time;
    }

    /**
     * 获取厂商(缓存), 为空时返回空字符串
     *
     * @return
     */
    public static String getCachedManufacturer() {
        // The read is retried whenever the cache is empty, so an empty manufacturer is re-read on
        // every call.
        if (TextUtils.isEmpty(cachedManufacturer)) {
            try {
                cachedManufacturer = Build.MANUFACTURER;
            } catch (Exception e) {

            }
        }
        if (TextUtils.isEmpty(cachedManufacturer))
            return "";
        else return cachedManufacturer;
    }


    /**
     * 获取厂商的ROM版本, 没有对应属性的厂商返回厂商名
     *
     * @return
     */
    public static String getRomVersion() {
        String romVersion;
        // The switch matches the exact, case-sensitive manufacturer string. A different casing or
        // an unlisted manufacturer falls to default and returns the manufacturer name itself
        // instead of a ROM version.
        switch (getCachedManufacturer()) {
            case "HUAWEI":
                romVersion = getSystemProperty(EMUI_VERSION_PROP);
                break;
            case "vivo":
                romVersion = getSystemProperty(VIVO_VERSION_PROP);
                break;
            case "OPPO":
                romVersion = getSystemProperty(OPPO_VERSION_PROP);
                break;
            case "Xiaomi":
                romVersion = getSystemProperty(MIUI_VERSION_PROP);
                break;
            case "Meizu":
                romVersion = getSystemProperty(FLYME_VERSION_PROP);
                break;
            case "Coolpad":
                romVersion = getSystemProperty(YULONG_VERSION_PROP);
                break;
            default:
                romVersion = getCachedManufacturer();
                break;
        }
        return romVersion;
    }

    /**
     * 获取厂商
     *
     * @return
     */
    public static String getManufacturer() {
        // Reads Build.MANUFACTURER fresh on each call, unlike getCachedManufacturer.
        String manufacturer;
        manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }


    private static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps only the first line of its output.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Throwable ex) {
            // 读取失败时返回已读到的值或默认值
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
            // An unreadable or empty property becomes "others", so this method always returns a
            // non-empty string.
            if (TextUtils.isEmpty(line)) {
                line = "others";
            }
        }
        return line;
    }


    public static void startActivityWithAnimation(final Context mCxt, final Intent intent, final int flag, boolean isShowAdvance) {

        // The launch is posted to the main thread after getNotificationDelay(isShowAdvance)
        // milliseconds, so it runs later and the caller returns at once.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        // NEW_TASK is added on top of the caller's flags, since starting an
                        // activity from a non-Activity context requires it.
                        int flags = flag | Intent.FLAG_ACTIVITY_NEW_TASK;

                        final String manuFacturer = Build.MANUFACTURER;

                        if (manuFacturer.toLowerCase().equals("oppo")) {//OPPO 较低 ROM 版本不加 FLAG_ACTIVITY_NEW_TASK

                            String romVersion = RomUtils.getRomVersion();

                            // Example: a ROM version of "V3.0" keeps only the caller's flags,
                            // while "V5.1" or "others" gets NEW_TASK added.
                            if (romVersion.startsWith("V1") || romVersion.startsWith("V2") || romVersion.startsWith("V3") || romVersion.startsWith("V4")) {
                                flags = flag;
                            }

                        }

                        // setFlags replaces any flags the intent already carried.
                        intent.setFlags(flags);

                        mCxt.startActivity(intent);


                        // Transitions are overridden only when the context is an Activity; other
                        // contexts get the platform default animation.
                        if (manuFacturer.toLowerCase().equals("oppo")) {

                            if (mCxt instanceof Activity) {
                                ((Activity) mCxt).overridePendingTransition(R.anim.fade_in_100, R.anim.fade_out_100);
                            }

                        } else if (manuFacturer.toLowerCase().equals("vivo")) {

                            // getRomVersion runs getprop again here. Version "9" slides the screen
                            // in from the bottom, and any other version gets no animation.
                            if ("9".equals(RomUtils.getRomVersion())) {
                                if (mCxt instanceof Activity) {
                                    ((Activity) mCxt).overridePendingTransition(R.anim.slide_in_from_bottom_fast, R.anim.animation_stay);//界面从底部滑入
                                }
                            } else if (mCxt instanceof Activity) {
                                ((Activity) mCxt).overridePendingTransition(R.anim.no_anim, 0);
                            }

                        } else if (mCxt instanceof Activity) {
                            ((Activity) mCxt).overridePendingTransition(R.anim.no_anim, 0);
                        }

                    }
                },
                getNotificationDelay(isShowAdvance)
        );

    }

    /**
     * A manufacturer-specific notification screen is tried first. isSuccess stays false if no
     * branch matches or its launch throws, and that triggers the generic fallback below.
     */
    public static void openNotificationSettings(Context mCxt, int flag) {

        boolean isSuccess = false;

        if (RomUtils.isManufacturer("xiaomi")) {//小米

            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.Settings$NotificationFilterActivity");
            Bundle bundle = new Bundle();
            // The app label is resolved from labelRes, which must be a valid string resource; this
            // lookup runs outside the try block.
            bundle.putString("appName", mCxt.getResources().getString(mCxt.getApplicationInfo().labelRes));//应用名称
            bundle.putString("packageName", mCxt.getPackageName());

            // The fragment name is passed through PreferenceActivity's show-fragment extra.
            bundle.putString(PreferenceActivity.EXTRA_SHOW_FRAGMENT, "NotificationAccessSettings");

            intent.putExtras(bundle);
            intent.setComponent(comp);
            intent.setFlags(flag);
            try {
                mCxt.startActivity(intent);
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (RomUtils.isManufacturer("oppo")) {

            String romVersion = RomUtils.getRomVersion();//适配 V3 版本
            // ROM versions starting with "V3" open the app details page. Other versions try a
            // notification-center detail screen, then the notification center itself.
            if (romVersion != null && romVersion.startsWith("V3")) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mCxt.getPackageName(), null);
                intent.setData(uri);
                intent.setFlags(flag);
                try {
                    mCxt.startActivity(intent);
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.oppo.notification.center", "com.oppo.notification.center.AppDetailActivity");
                intent.setComponent(comp);
                intent.setAction("com.oppo.notification.center.app.detail");
                intent.setFlags(flag);
                intent.putExtra("pkg_name", mCxt.getPackageName());
                intent.putExtra("app_name", mCxt.getApplicationInfo().name);
                try {
                    mCxt.startActivity(intent);
                    isSuccess = true;
                } catch (Exception e) {


                    // Second attempt, made only when the detail screen cannot be launched.
                    try {//进入通知中心页面
                        Intent intent2 = new Intent();
                        ComponentName comp2 = new ComponentName("com.oppo.notification.center", "com.oppo.notification.center.NotificationCenterActivity");

                        Bundle bundle = new Bundle();

                        intent2.putExtras(bundle);
                        intent2.setComponent(comp2);
                        intent2.setFlags(flag);
                        mCxt.startActivity(intent2);
                        isSuccess = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


            }

        } else if (RomUtils.isManufacturer("vivo")) {

            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.android.systemui",
                    "com.android.systemui.vivo.common.notification.settings.StatusbarSettingActivity");
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            intent.setComponent(comp);
            intent.setFlags(flag);
            // Launch failures here and in the next branch are swallowed silently, leaving
            // isSuccess false so the generic path runs.
            try {
                mCxt.startActivity(intent);
                isSuccess = true;
            } catch (Exception e) {
            }


        } else if (RomUtils.isManufacturer("huawei")) {

            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            intent.setComponent(comp);
            intent.setFlags(flag);
            try {
                mCxt.startActivity(intent);
                isSuccess = true;
            } catch (Exception e) {
            }

        }

        // The generic fallback picks its intent by API level. Level 26 and up uses the APP_PACKAGE
        // extra, and 21 to 25 pass package and uid extras. Level 19 opens app details with a
        // default category, and 20 and 9 to 18 open app details from a package URI.
        if (!isSuccess) {
            Intent intent = new Intent();

            if (Build.VERSION.SDK_INT >= 26) {
                // android 8.0引导
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", mCxt.getPackageName());
            } else if (Build.VERSION.SDK_INT >= 21) {
                // android 5.0-7.1
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", mCxt.getPackageName());
                intent.putExtra("app_uid", mCxt.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT == 19) {
                //  android 4.4
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mCxt.getPackageName()));
            } else if (Build.VERSION.SDK_INT >= 9) {
                // android 2.3
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mCxt.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                // 2.2及以下
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", mCxt.getPackageName());
            }

            // The caller's flags apply to whichever fallback intent was built.
            intent.setFlags(flag);

            try {
                mCxt.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // 回退到应用详情页
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mCxt.getPackageName(), null);
                intent.setData(uri);
                intent.setFlags(flag);
                try {
                    mCxt.startActivity(intent);
                } catch (Exception ex) {
                }
            }
        }
    }


    /**
     * 打开 MIUI 应用权限设置界面
     *
     * @param mCxt
     */
    public static void openMiuiPermissionEditor(Context mCxt, int flag) {

        String version;          //小米的版本号, 例如 	ro.miui.ui.version.name -> V8
        Intent appIntent;   //应用权限编辑界面

        // A missing version property comes back as "others", never null.
        version = RomUtils.getSystemProperty(MIUI_VERSION_PROP);

        try {
            appIntent = new Intent();
            // Drops the first character and parses the rest, so "V8" gives 8 and "V12" gives 12. A
            // non-numeric remainder, as from "others", throws NumberFormatException and moves to
            // the string-matching branch.
            int versionNum = Integer.parseInt(version.substring(1, version.length()));

            // Version 8 and up opens PermissionsEditorActivity, 6 and 7 open
            // AppPermissionsEditorActivity, and anything lower opens the standard app details
            // page.
            if (versionNum >= 8) {

                appIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                String packageName = "com.miui.securitycenter";
                String className = "com.miui.permcenter.permissions.PermissionsEditorActivity";
                appIntent.setClassName(packageName, className);
                appIntent.putExtra("extra_pkgname", mCxt.getPackageName());
                appIntent.setFlags(flag);
                try {
                    mCxt.startActivity(appIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (versionNum >= 6) {

                appIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                String packageName = "com.miui.securitycenter";
                String className = "com.miui.permcenter.permissions.AppPermissionsEditorActivity";
                appIntent.setClassName(packageName, className);
                appIntent.putExtra("extra_pkgname", mCxt.getPackageName());
                appIntent.setFlags(flag);
                try {
                    mCxt.startActivity(appIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mCxt.getPackageName(), null);
                appIntent.setData(uri);
                appIntent.setFlags(flag);
                try {
                    mCxt.startActivity(appIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (java.lang.NumberFormatException e) {
            e.printStackTrace();

            // Uses the same screen mapping as the numeric path but by exact version string; any
            // other unparseable version opens the app details page.
            if ("V8".equals(version) || "V9".equals(version) || "V10".equals(version) || "V11".equals(version)) {
                appIntent = new Intent();
                appIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                String packageName = "com.miui.securitycenter";
                String className = "com.miui.permcenter.permissions.PermissionsEditorActivity";
                appIntent.setClassName(packageName, className);
                appIntent.putExtra("extra_pkgname", mCxt.getPackageName());
                appIntent.setFlags(flag);
                try {
                    mCxt.startActivity(appIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if ("V6".equals(version) || "V7".equals(version)) {

                appIntent = new Intent();
                appIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                String packageName = "com.miui.securitycenter";
                String className = "com.miui.permcenter.permissions.AppPermissionsEditorActivity";
                appIntent.setClassName(packageName, className);
                appIntent.putExtra("extra_pkgname", mCxt.getPackageName());
                appIntent.setFlags(flag);
                try {
                    mCxt.startActivity(appIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {

                appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mCxt.getPackageName(), null);
                appIntent.setData(uri);
                appIntent.setFlags(flag);
                try {
                    mCxt.startActivity(appIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        }

    }


    /**
     * 是否是某个厂家的手机
     *
     * @param manufacturer 厂家
     */
    public static boolean isManufacturer(String manufacturer) {
        // Compares case-insensitively against Build.MANUFACTURER read fresh, not the cached value;
        // an empty argument or empty manufacturer gives false.
        String manufacturerCurrent = RomUtils.getManufacturer();
        if (TextUtils.isEmpty(manufacturerCurrent)) return false;
        if (TextUtils.isEmpty(manufacturer)) return false;
        return manufacturerCurrent.equalsIgnoreCase(manufacturer);
    }

}
