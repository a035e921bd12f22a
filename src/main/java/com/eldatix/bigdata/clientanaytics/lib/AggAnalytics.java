/*
 * Serves as the library's static entry point, holding process-wide configuration that other
 * classes read directly. This includes the application context, the device and session providers,
 * the channel, and optional listener callbacks. It also switches collection on and off. init must
 * run before startIfMainProcess or the service's tick handling, since both dereference
 * deviceInfoProvider without a check. Enabling collection starts the keep-alive service and
 * resends pending database items on the shared executor, while disabling only clears the flag. The
 * notify methods skip listeners that were never set.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;
import android.util.Log;

import com.eldatix.bigdata.clientanaytics.lib.store.ReportDatabase;

import java.util.List;

public class AggAnalytics {
    /**
     * 是否收集数据
     */
    protected static boolean collectionEnabled = true;
    /**
     * Set by init; startIfMainProcess passes it to startKeepAlive, which returns early if it is
     * still null.
     */
    protected static Context appContext;
    /**
     * Set by init and read by ActiveService's tick receiver and startIfMainProcess without a null
     * check.
     */
    protected static DeviceInfo deviceInfoProvider;
    protected static String appChannel;
    /**
     * ActiveService requires a non-null session with a count above 0 before sending a cross-day
     * event.
     */
    protected static SessionInfo sessionInfo;
    protected static LifecycleListener lifecycleListener;
    protected static ErrorListener errorListener;
    protected static ConfigListener configListener;
    protected static ProcessCallback processCallback;
    protected static ReadyListener readyListener;

    /**
     * Sets the flag, starts the keep-alive service, and immediately resends every pending database
     * item flagged as a resend; unlike init, it does not check for the main process.
     */
    public static void enableCollection(Context context) {
        final Context applicationContext = context.getApplicationContext();
        collectionEnabled = true;
        ActiveService.startKeepAlive(context);
        ClientLogger.info("收集有效");

        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                ReportDatabase database = ReportDatabase.getInstance(applicationContext
                        .getApplicationContext());
                if (database == null) {
                    return;
                }
                // Same lock as the service's five-minute resend, so the two loops do not run at
                // once on the same database object.
                synchronized (database) {
                    List<ReportItem> itemList = ReportDatabase
                            .getInstance(applicationContext
                                    .getApplicationContext()).getPendingItems();
                    ClientLogger.info("补偿后台上报，个数：" + itemList.size());
                    for (ReportItem item : itemList) {
                        // 标记为补偿上报
                        item.resend = true;
                        TrackSource.reportItem(applicationContext, item);
                    }
                }
            }
        });
    }


    public static void setDebug(boolean flag) {
        // Log.e writes regardless of the flag, so the switch itself shows up in the log even when
        // ClientLogger output is turned off.
        Log.e("AggAnalyticsLog", "debugable = " + flag);
        ClientLogger.setEnabled(flag);
    }

    /**
     * 关闭数据采集
     */
    public static void disableCollection() {
        // Only the flag changes; the running service is not stopped. In the shown code, the flag
        // gates the service's five-minute resend and the service start in init.
        collectionEnabled = false;
        ClientLogger.info("收集无效");
    }


    public static void init(Context context,
                            DeviceInfo deviceInfoProvider,
                            SessionInfo sessionInfoProvider) {
        // Same as the four-argument form with startSDK true.
        init(context, deviceInfoProvider, sessionInfoProvider, true);
    }

    // 初始化保活服务
    public static void init(Context context,
                            DeviceInfo deviceInfoProvider,
                            SessionInfo sessionInfoProvider,
                            boolean startSDK) {
        // Only the application context is stored, so a passed Activity is not retained by this
        // static field.
        appContext = context.getApplicationContext();
        AggAnalytics.deviceInfoProvider = deviceInfoProvider;
        AggAnalytics.sessionInfo = sessionInfoProvider;


        boolean isMainProcess = deviceInfoProvider.isMainProcess();
        ClientLogger.debug("isMainProcess  = " + isMainProcess);
        // The service starts here only in the main process, when startSDK is true and collection
        // has not been disabled; startIfMainProcess or enableCollection can start it later.
        if (isMainProcess && startSDK && collectionEnabled) {
            ActiveService.startKeepAlive(context);
        }
    }

    public static void setChannel(String channel) {
        appChannel = channel;
    }

    /**
     * With no error listener set, the throwable is dropped.
     */
    protected static void notifyError(Throwable throwable) {
        if (errorListener != null) {
            errorListener.onError(throwable);
        }
    }

    protected static void notifyErrorCode(int errorCode) {
        if (errorListener != null) {
            errorListener.onErrorCode(errorCode);
        }
    }

    public static void setLifecycleListener(LifecycleListener lifecycleListener) {
        AggAnalytics.lifecycleListener = lifecycleListener;
    }

    public static void setErrorListener(ErrorListener errorListener) {
        AggAnalytics.errorListener = errorListener;
    }

    public static void setConfigListener(ConfigListener configListener) {
        AggAnalytics.configListener = configListener;
    }

    public static void setProcessCallback(ProcessCallback processCallback) {
        AggAnalytics.processCallback = processCallback;
    }

    public static void setReadyListener(ReadyListener readyListener) {
        AggAnalytics.readyListener = readyListener;
    }

    // 主进程中启动保活服务
    public static void startIfMainProcess() {

        // Requires a prior init, because deviceInfoProvider is dereferenced without a check.
        boolean isMainProcess = AggAnalytics.deviceInfoProvider.isMainProcess();
        ClientLogger.debug("isMainProcess  = " + isMainProcess);
        if (isMainProcess) {
            ActiveService.startKeepAlive(appContext);
        }

    }


    /**
     * Host-supplied device and app identity; among the shown classes, only isMainProcess is
     * called.
     */
    public interface DeviceInfo {
        String getPackageName();

        String getProcessName();

        String getBrand();

        String getDeviceModel();

        String getManufacturer();

        String getOsName();

        String getOsVersion();

        String androidId();

        String imei();

        String oaid();

        String coid();

        String ncoid();

        String verName();

        String getVersionCode();

        String getAppKey();

        String getAppChannel();

        String getDeviceId();

        String getLanguage();

        String getRegion();

        String getHostName();

        String getFirmware();

        String getOsSpec();

        String getWifiMac();

        String getUserAgent();

        String getTimezone();

        String getHardwareId();

        String getSerial();

        String getLocale();

        // 是否为主进程
        boolean isMainProcess();

        int osType();


    }
}
