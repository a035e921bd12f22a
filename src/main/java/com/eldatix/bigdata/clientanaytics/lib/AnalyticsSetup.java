/*
 * Connects the app's DeviceValues and SessionCount to AggAnalytics by wrapping them in anonymous
 * DeviceInfo and SessionInfo objects. Each wrapper method simply forwards to the matching app
 * method. No value is cached, so each one is read from the app object when AggAnalytics asks for
 * it. enableCollection passes its context straight to AggAnalytics.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

/**
 * The analytics entry as the app's setup calls it (AnalyticsLifecycles): init() initialises
 * AggAnalytics with the app's device values (DeviceValues) and its session count (SessionCount),
 * enableCollection() turns collection on. Each DeviceValues method fills the
 * AggAnalytics.DeviceInfo method of the same name.
 */
public class AnalyticsSetup {

    /**
     * info and session are captured by the anonymous classes. Neither is null-checked here, so a
     * null one fails only when a forwarded method is first called.
     */
    public static void init(Context context, final DeviceValues info, final SessionCount session) {
        // A fresh pair of wrappers is built on every call.
        AggAnalytics.init(context, new AggAnalytics.DeviceInfo() {
            @Override
            public String getPackageName() {
                // Read live on each call, so a value that changes in the app shows up in later
                // reports.
                return info.getPackageName();
            }

            @Override
            public String getProcessName() {
                return info.getProcessName();
            }

            @Override
            public String getBrand() {
                return info.getBrand();
            }

            @Override
            public String getDeviceModel() {
                return info.getDeviceModel();
            }

            @Override
            public String getManufacturer() {
                return info.getManufacturer();
            }

            @Override
            public String getOsName() {
                return info.getOsName();
            }

            @Override
            public String getOsVersion() {
                return info.getOsVersion();
            }

            @Override
            public String androidId() {
                return info.androidId();
            }

            @Override
            public String imei() {
                return info.imei();
            }

            @Override
            public String oaid() {
                return info.oaid();
            }

            @Override
            public String coid() {
                return info.coid();
            }

            @Override
            public String ncoid() {
                return info.ncoid();
            }

            @Override
            public String verName() {
                // Arrives in each report payload as ver_name.
                return info.verName();
            }

            @Override
            public String getVersionCode() {
                return info.getVersionCode();
            }

            @Override
            public String getAppKey() {
                return info.getAppKey();
            }

            @Override
            public String getAppChannel() {
                return info.getAppChannel();
            }

            @Override
            public String getDeviceId() {
                return info.getDeviceId();
            }

            @Override
            public String getLanguage() {
                return info.getLanguage();
            }

            @Override
            public String getRegion() {
                return info.getRegion();
            }

            @Override
            public String getHostName() {
                return info.getHostName();
            }

            @Override
            public String getFirmware() {
                return info.getFirmware();
            }

            @Override
            public String getOsSpec() {
                return info.getOsSpec();
            }

            @Override
            public String getWifiMac() {
                return info.getWifiMac();
            }

            @Override
            public String getUserAgent() {
                return info.getUserAgent();
            }

            @Override
            public String getTimezone() {
                return info.getTimezone();
            }

            @Override
            public String getHardwareId() {
                return info.getHardwareId();
            }

            @Override
            public String getSerial() {
                return info.getSerial();
            }

            @Override
            public String getLocale() {
                return info.getLocale();
            }

            // The two non-string values are forwarded as they are, with no conversion.
            @Override
            public boolean isMainProcess() {
                return info.isMainProcess();
            }

            @Override
            public int osType() {
                return info.osType();
            }
        }, new SessionInfo() {
            // Called whenever AggAnalytics asks, so it returns the open-screen count at that
            // moment, not at init.
            @Override
            public int getCount() {
                return session.getCount();
            }
        });
    }

    /**
     * Forwards the context unchanged.
     */
    public static void enableCollection(Context context) {
        AggAnalytics.enableCollection(context);
    }

    /**
     * Device and app values handed over by the app.
     */
    public interface DeviceValues {
        /**
         * AggClient.report puts this under os_version in every payload.
         */
        String getOsVersion();
        String androidId();
        String getOsSpec();
        String getOsName();
        String coid();
        /**
         * Sent as brand.
         */
        String getBrand();
        /**
         * Sent as channel unless AggAnalytics.appChannel is set.
         */
        String getAppChannel();
        String getFirmware();
        String getTimezone();
        String getVersionCode();
        /**
         * Sent as package.
         */
        String getPackageName();
        String imei();
        /**
         * Sent as model.
         */
        String getDeviceModel();
        String getWifiMac();
        String getRegion();
        String getLocale();
        String ncoid();
        String getHardwareId();
        String oaid();
        String getProcessName();
        /**
         * Sent as device_id in every report.
         */
        String getDeviceId();
        String getManufacturer();
        String getHostName();
        String getUserAgent();
        String getAppKey();
        String getSerial();
        /**
         * verName has no get prefix, and the wrapper in init keeps that name.
         */
        String verName();
        String getLanguage();
        boolean isMainProcess();
        int osType();
    }
}
