/*
 * Records where the app was opened from and forwards each event to the AggClient singleton. Most
 * entry points call track with a fixed source string. track stores that string in currentSource,
 * except for "cross_days". It also wraps the report in the lifecycle listener's onStart and onEnd
 * when a listener is set. getSourceLabel maps the stored source to a Chinese display label. The
 * two permission reports are each sent once and then suppressed by boolean preference flags.
 * reportService signals the ready listener after every service report.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

public class TrackSource {
    /**
     * Null until the first track or onDeeplink call; ActiveService sends no cross-day event while
     * it is null.
     */
    protected static String currentSource;

    public static String getCurrentSource() {
        return currentSource;
    }

    // 获取打开来源
    public static String getSourceLabel() {
        // Unmapped sources return null, such as "hotnews_cut", "novel_cut" or an Activity class
        // name; "acce_cut", for example, maps to the accelerator-shortcut label.
        String label = null;
        if (currentSource != null) {
            switch (currentSource) {
                case "function_float":
                    label = "功能悬浮";
                    break;
                case "function_toast":
                    label = "桌面弹窗";
                    break;
                case "acce_cut":
                    label = "加速快捷入口";
                    break;
                case "desktop_icon":
                    label = "桌面图标";
                    break;
                case "float_window":
                    label = "悬浮窗";
                    break;
                case "lock_screen":
                    label = "锁屏";
                    break;
                case "notification":
                    label = "通知栏";
                    break;
                case "p_notification":
                    label = "常驻通知栏";
                    break;
                case "other":
                    label = "其他";
                    break;
                case "long_click_icon":
                    label = "长按桌面";
                    break;
                case "deeplink":
                    label = "deeplink";
                    break;
            }

        }
        return label;
    }

    public static void onFirstLaunch(Context context) {
        AggClient.getInstance().reportFirstLaunch(context);
    }

    // 权限获取上报
    public static void onGrantedPermission(Context context) {
        // The flag is checked before reporting and set only after the report returns, so a report
        // that throws leaves it false and the next call tries again.
        if (!SpHelper.getBoolean(context, "sp_is_request_after_granted_permisson")) {
            AggClient.getInstance().reportGrantedPermission(context);
            SpHelper.putBoolean(context, "sp_is_request_after_granted_permisson", true);
        }
    }

    // 申请权限上报
    public static void onPermissionRequest(Context context) {
        if (!SpHelper.getBoolean(context, "sp_is_request_after_permisson")) {
            // Same once-only pattern as onGrantedPermission, with its own preference flag.
            AggClient.getInstance().reportPermissionRequest(context);
            SpHelper.putBoolean(context, "sp_is_request_after_permisson", true);
        }
    }

    public static void onKeepAlive(Context context) {
        AggClient.getInstance().reportKeepAlive(context);
    }

    protected static void onCrossDays(Context context) {
        // Going through track keeps the listener wrapping, while track's exception for this name
        // leaves currentSource at the real opening source.
        track(context, "cross_days");
    }

    // deeplink
    public static void onDeeplink(Context context, String url) {
        // The source is set as in track, but the report goes through reportDeeplink with the URL
        // instead of reportTrack.
        TrackSource.currentSource = "deeplink";
        LifecycleListener lifecycleListener = AggAnalytics.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        AggClient.getInstance().reportDeeplink(context, "deeplink", url);
        // The listener is read again after reporting, so onEnd goes to whichever listener is set
        // at that moment.
        lifecycleListener = AggAnalytics.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onEnd();
        }
    }

    // 悬浮功能弹窗
    public static void onFunctionToast(Context context) {
        track(context, "function_toast");
    }

    // 悬浮功能图标
    public static void onFunctionFloat(Context context) {
        track(context, "function_float");
    }

    // 桌面图标
    public static void onDesktopIcon(Context context) {
        track(context, "desktop_icon");
    }

    public static void onActivityResume(Activity activity) {
        // The Activity's fully qualified class name becomes the source, so getSourceLabel returns
        // null until another source is tracked.
        track(activity, activity.getClass().getName());
    }

    public static void track(Context context, String source) {
        // Every other source, including Activity names, replaces currentSource before the report
        // is sent.
        if (!"cross_days".equals(source)) {
            TrackSource.currentSource = source;
        }
        LifecycleListener lifecycleListener = AggAnalytics.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        AggClient.getInstance().reportTrack(context, source);
        lifecycleListener = AggAnalytics.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onEnd();
        }
    }

    // 悬浮窗
    public static void onFloatWindow(Context context) {
        track(context, "float_window");
    }

    public static void onAppExit(Context context) {
        AggClient.getInstance().reportAppExit(context);
    }

    // 热点传送入口
    public static void onHotnewsCut(Context context) {
        track(context, "hotnews_cut");
    }

    // 锁屏
    public static void onLockScreen(Context context) {
        track(context, "lock_screen");
    }

    // 长按桌面
    public static void onLongClickIcon(Context context) {
        track(context, "long_click_icon");
    }

    // 通知栏
    public static void onNotification(Context context) {
        track(context, "notification");
    }

    // 小说传送入口
    public static void onNovelCut(Context context) {
        track(context, "novel_cut");
    }

    // 其他
    public static void onOther(Context context) {
        track(context, "other");
    }

    // 常驻通知栏
    public static void onPersistentNotification(Context context) {
        track(context, "p_notification");
    }

    public static void reportItem(Context context, ReportItem item) {
        // Pass-through; callers set the item's resend flag themselves.
        AggClient.getInstance().reportItem(context, item);
    }

    public static void onServiceStart(Service service) {
        String serviceName = service.getClass().getName();
        reportService(service, serviceName);
    }

    public static void reportService(Context context, String serviceName) {
        // The ready listener fires after each service report, including ActiveService's
        // heartbeats, which run on background threads.
        AggClient.getInstance().reportService(context, serviceName);
        ReadyListener readyListener = AggAnalytics.readyListener;
        if (readyListener != null) {
            readyListener.onReady();
        }
    }


    // 加速快捷入口
    public static void onAcceleratorCut(Context context) {
        track(context, "acce_cut");
    }
}
