/*
 * Static helpers for screen, device, package and file queries. Collapsing the status bar and
 * reading the top task go through system services. Deletion walks a directory tree depth-first.
 * The SIM check and the long-screen check run once and keep their answer in static fields for the
 * rest of the process. isAppForeground, isAppRunning and isActivityForeground all depend on
 * AppState.startedActivityCount. isNavigationBarShown reads a Settings key that
 * getNavigationBarKey picks from Build.BRAND. switchLauncherAlias enables one of three launcher
 * components and disables the other two.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.seldeno.picent.app.AppState;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 界面 / 应用全局 工具类，隐藏状态栏，获取界面高宽等
 */

public class ActivityUtils
{

    // 折叠状态栏
    public static void collapseStatusBar(Context context)
    {
        // StatusBarManager is not public API, so the service is fetched by its raw name; if the
        // device has no such service, the method returns without doing anything.
        Object service = context.getSystemService("statusbar");
        if (service == null)
        {
            return;
        }
        try
        {
            // The class and method are looked up by name at run time: API 16 and below expose
            // collapse(), and later versions expose collapsePanels(). Any exception from the
            // lookup or the call is only printed, so callers get no signal that the panel stayed
            // open.
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
            {
                expand = statusbarManager.getMethod("collapse");
            }
            else
            {
                expand = statusbarManager.getMethod("collapsePanels");
            }
            // Lets invoke reach the method even when it is not public.
            expand.setAccessible(true);
            expand.invoke(service);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath)
    {
        // Only a trailing separator is added before the File is built; for example "/a/b" becomes
        // "/a/b/".
        if (!sPath.endsWith(File.separator))
        {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // A missing path and a plain file both return false, so callers cannot tell "nothing to
        // delete" apart from a failed delete.
        if (!dirFile.exists() || !dirFile.isDirectory())
        {
            return false;
        }

        // flag holds the result of the latest child deletion. The first failure stops the loop and
        // leaves the directory in place, but children deleted before it stay deleted, so a failed
        // call can leave a partly emptied tree.
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isFile())
            {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                {
                    break;
                }
            }
            else if (files[i].isDirectory())
            {
                // Recursion is depth-first, so each subdirectory is emptied before its own delete.
                // An entry that is neither a file nor a directory is skipped and leaves flag
                // unchanged.
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                {
                    break;
                }
            }
        }
        if (!flag) return false;
        // File.delete only removes an empty directory, so this succeeds only when every child was
        // removed first.
        if (dirFile.delete())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 文件路径
     */
    public static boolean deleteFile(String filePath)
    {
        File file = new File(filePath);
        // Short-circuits: a missing path or a directory returns false without any delete attempt.
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * The change to the component state persists until it is set again. DONT_KILL_APP keeps the
     * running process alive while the state changes.
     */
    private static void disableComponent(PackageManager pm, ComponentName componentName)
    {
        pm.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private static void enableComponent(PackageManager pm, ComponentName componentName)
    {
        pm.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }


    /**
     * getFileProviderAuthority builds on this value; for example, package "p" gives the authority
     * "p.fileprovider".
     */
    public static String getApplicationId(Context context)
    {
        DebugLog.logInfo("getApplicationId：", context.getPackageName());
        return context.getPackageName();
    }

    public static String getFileProviderAuthority(Context context)
    {
        return getApplicationId(context) + ".fileprovider";
    }

    /**
     * Chooses the Settings.Secure key that isNavigationBarShown reads. Build.BRAND is compared
     * case-insensitively against four brand strings, and two of them share
     * "navigation_gesture_on". An empty brand, or any brand that does not match, falls back to
     * "navigationbar_is_min".
     */
    private static String getNavigationBarKey()
    {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand))
        {
            return "navigationbar_is_min";
        }

        if (brand.equalsIgnoreCase("HUAWEI"))
        {
            return "navigationbar_is_min";
        }

        if (brand.equalsIgnoreCase("XIAOMI"))
        {
            return "force_fsg_nav_bar";
        }
        if (brand.equalsIgnoreCase("VIVO"))
        {
            return "navigation_gesture_on";
        }
        if (brand.equalsIgnoreCase("OPPO"))
        {
            return "navigation_gesture_on";
        }

        return "navigationbar_is_min";
    }

    /**
     * 获取指定名称的目录，如果不存在，则创建
     *
     * @return 目录的path
     */
    public static String getOrCreateDir(Context context, String dirName)
    {
        // Prefers the app's external Downloads directory. getExternalFilesDir returns null when
        // shared storage is unavailable, and the internal cache directory is used in that case.
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (filesDir == null)
        {
            filesDir = context.getCacheDir();
        }
        String absolutePath = filesDir.getAbsolutePath();
        String dirPath = absolutePath.concat(File.separator).concat(dirName);
        File file = new File(dirPath);
        if (file.exists())
        {
            return dirPath;
        }
        // mkdirs also creates missing parents, so dirName may contain separators. The path is
        // returned whether or not creation succeeded.
        file.mkdirs();
        return dirPath;
    }

    /**
     * 获取友盟中的设备统计信息：device_id 和 mac
     */
    public static String getDeviceInfoJson(Context context)
    {
        // Returns an empty string for a null context or if either SDK call throws. Otherwise the
        // result is an object with the two string fields device_id and mac.
        String json = "";
        if (context != null)
        {
            try
            {
                json = "{\"device_id\":\"" + DeviceConfig.getDeviceIdForGeneral(context)
                        + "\",\"mac\":\"" + DeviceConfig.getMac(context) + "\"}";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context)
    {
        // 0 is returned when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try
        {
            //获取软件版本号，对应 AndroidManifest.xml 下 android : versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context)
    {
        // An empty string is returned if the lookup fails. pi.versionName can itself be null when
        // the manifest declares no version name.
        String versionName = "";
        try
        {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Holds the first hasSimCard answer for the life of the process; null means not checked yet. A
     * SIM inserted or removed later is therefore not seen.
     */
    private static Boolean sHasSim = null;

    /**
     * Time span since the last interstitial ad, as the device report sends it. The app records no
     * interstitial time, so it is 0, the value DispenseActivity reports too.
     */
    public static int getInsertCardSpan(Context context)
    {
        return 0;
    }

    /**
     * 是否有sim卡
     */
    public static boolean hasSimCard(Context context)
    {
        if (sHasSim != null) return sHasSim;

        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        // Any state other than ABSENT or UNKNOWN counts as a present card, including locked states
        // such as PIN_REQUIRED.
        if (simState == TelephonyManager.SIM_STATE_ABSENT
                || simState == TelephonyManager.SIM_STATE_UNKNOWN)
        {
            sHasSim = false;
            return false;
        }
        else
        {
            sHasSim = true;
            return true;
        }
    }

    // 是否是长屏
    private static volatile boolean sInitChecked = false;
    /**
     * Together with sInitChecked, this caches isLongScreen. volatile makes a value written on one
     * thread visible when another thread reads it.
     */
    private static volatile boolean sBigScreen = false;

    public static boolean isLongScreen(Context context)
    {
        if (sInitChecked)
        {
            return sBigScreen;
        }

        // The flag is set before measuring, so a run that returns early (below Lollipop, or with
        // no WindowManager) also caches false for good.
        sInitChecked = true;
        sBigScreen = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return sBigScreen;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null)
        {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize gives the full panel size, including the area of the system bars.
            display.getRealSize(point);

            float width;
            float height;
            // The shorter side is treated as width, so the result does not depend on orientation.
            // For example, 1080x2340 gives a rate of about 2.167, which is at least 1.97 and
            // returns true; 1080x1920 gives about 1.778 and returns false.
            if (point.x < point.y)
            {
                width = point.x;
                height = point.y;
            }
            else
            {
                width = point.y;
                height = point.x;
            }

            float rate = height / width;

            DebugLog.logInfo("屏幕", "真实屏幕高宽：" + width + "," + height + " rate=" + rate);

            if (rate >= 1.97F)
            {
                sBigScreen = true;
            }
        }
        return sBigScreen;
    }

    /**
     * App是否在前台（至少一个页面显示）
     */
    public static boolean isAppForeground()
    {
        // isAppRunning uses the same test, so the two methods always agree.
        return AppState.startedActivityCount > 0;
    }


    /**
     * App进程没有处于后台态
     */
    public static boolean isAppRunning()
    {
        return AppState.startedActivityCount > 0;
    }


    /**
     * activity 是否是顶层
     */
    public static boolean isActivityTop(Activity activity)
    {
        if (activity == null)
        {
            return false;
        }
        // Compares the activity's full class name with the top activity of the current task.
        return isTopActivity(activity, activity.getClass().getName());
    }

    public static boolean isTopActivity(Context context, String clsName)
    {
        if (context == null || TextUtils.isEmpty(clsName))
        {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested. Since API 21 this call returns only the caller's own
        // tasks, so the check only sees this app's activities.
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        if (info != null && info.size() > 0)
        {
            return clsName.equals(info.get(0).topActivity.getClassName());
        }
        return false;
    }

    /**
     * App在前台且该 activity 位于顶层
     */
    /**
     * An activity that exists and is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity)
    {
        // A null activity gives false without any lifecycle call.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Whether the system uses gesture navigation instead of the button bar (Android 10
     * "navigation_mode" 2; before that the full-screen gesture switch some ROMs keep).
     */
    public static boolean isNavigationGesture(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // When the setting is absent it reads as 0, which gives false.
            return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
        }
        // Below Q this reads Settings.Global, while isNavigationBarShown reads Settings.Secure,
        // even when getNavigationBarKey yields the same "force_fsg_nav_bar" name.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    /**
     * Package of the activity on top of the current task, or this app's package when unknown.
     */
    public static String getTopPackageName(Context context)
    {
        // Falls back to this app's own package when there is no ActivityManager, no task, or no
        // top activity.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null)
        {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null)
            {
                return tasks.get(0).topActivity.getPackageName();
            }
        }
        return context.getPackageName();
    }

    public static boolean isActivityForeground(Activity activity)
    {
        // Needs both at least one started activity and this activity on top of the current task.
        if (!ActivityUtils.isAppForeground())
        {
            return false;
        }
        return isActivityTop(activity);
    }


    /**
     * The key comes from getNavigationBarKey, so each brand is judged by its own setting.
     */
    public static boolean isNavigationBarShown(Context activity)
    {
        // 判断依据：
        // 不同品牌是不一样的
        String key = getNavigationBarKey();
        // An absent setting reads as 0 and gives true. Any nonzero value gives false.
        return Settings.Secure.getInt(activity.getContentResolver(), key, 0) == 0;
    }

    /**
     * Exactly one of the three components ends up enabled. With useTempChannel set, channel picks
     * "spring", "lantern" or "default"; any other string changes nothing, and a null channel
     * throws NullPointerException from the String switch. Otherwise the current time is tested
     * against two fixed windows. Calendar.set keeps the current time of day, and after/before
     * exclude both ends of each window.
     */
    @Deprecated
    public static void switchLauncherAlias(Context context, boolean useTempChannel, String channel)
    {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.set(2021, Calendar.FEBRUARY, 10);
        Date springStart = calendar.getTime();
        calendar.set(2021, Calendar.FEBRUARY, 18);
        Date springEnd = calendar.getTime();
        calendar.set(2021, Calendar.FEBRUARY, 23);
        Date lanternStart = calendar.getTime();
        calendar.set(2021, Calendar.FEBRUARY, 27);
        Date lanternEnd = calendar.getTime();

        PackageManager pm = context.getPackageManager();
        // Each component is named by the package name plus a fixed class suffix.
        ComponentName defaultName = new ComponentName(context, context.getPackageName() + ".DefaultAlias");
        ComponentName springName = new ComponentName(context, context.getPackageName() + ".SpringActivity");
        ComponentName lanternName = new ComponentName(context, context.getPackageName() + ".LanternActivity");

        if (useTempChannel)
        {
            switch (channel)
            {
                case "spring":
                    disableComponent(pm, defaultName);
                    disableComponent(pm, lanternName);
                    enableComponent(pm, springName);
                    break;
                case "lantern":
                    disableComponent(pm, defaultName);
                    disableComponent(pm, springName);
                    enableComponent(pm, lanternName);
                    break;
                case "default":
                    disableComponent(pm, lanternName);
                    disableComponent(pm, springName);
                    enableComponent(pm, defaultName);
            }
        }
        else
        {
            if (now.after(springStart) && now.before(springEnd))
            {
                // 春节
                disableComponent(pm, defaultName);
                disableComponent(pm, lanternName);
                enableComponent(pm, springName);
            }
            else if (now.after(lanternStart) && now.before(lanternEnd))
            {
                disableComponent(pm, defaultName);
                disableComponent(pm, springName);
                enableComponent(pm, lanternName);
            }
            else
            {
                disableComponent(pm, lanternName);
                disableComponent(pm, springName);
                enableComponent(pm, defaultName);
            }
        }

    }


}
