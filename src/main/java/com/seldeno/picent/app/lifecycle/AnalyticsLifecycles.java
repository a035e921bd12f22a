/*
 * Feeds the analytics library its device and app values. initAnalytics passes AnalyticsSetup.init
 * one anonymous DeviceValues and one SessionCount, then enables collection. Each getter chooses
 * its own value regardless of its name: getTimezone gives display density, getLocale gives screen
 * size and getPackageName a fixed number, so changes must go by each getter's code.
 */
package com.seldeno.picent.app.lifecycle;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DeviceInfoUtils;
import com.seldeno.picent.app.utils.OaidHelper;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.DeviceUtils;
import com.eldatix.bigdata.clientanaytics.lib.AnalyticsSetup;
import com.eldatix.bigdata.clientanaytics.lib.SessionCount;
import com.ta.utdid2.device.UTDevice;

import lib.log.core.Logger;

/**
 * Holds only the static entry point and, unlike the two AppLifecycles classes beside it, has no
 * lifecycle hooks, so initAnalytics runs only when some caller invokes it.
 */
public class AnalyticsLifecycles {

    /**
     * Hands AnalyticsSetup.init one provider of device and app values and one of a count, then
     * calls AnalyticsSetup.enableCollection. The methods compute their value on each call; nothing
     * is cached here.
     */
    public static void initAnalytics(Application application) {
        Logger.debug("AnalyticsTask.init");
        AnalyticsSetup.init(application, new AnalyticsSetup.DeviceValues() {
            @Override
            public String getOsVersion() {
                // The OS version is the release string (e.g. "13"), while getOsSpec below is the
                // API level as a string (e.g. "33").
                return Build.VERSION.RELEASE;
            }

            @Override
            public String androidId() {
                return DeviceInfoUtils.getAndroidId(application);
            }

            @Override
            public String getOsSpec() {
                return "" + Build.VERSION.SDK_INT;
            }

            @Override
            public String getBrand() {
                return Build.BRAND;
            }

            @Override
            public String getAppChannel() {
                return AlbumUtils.getChannelOrDefault();
            }

            @Override
            public String getFirmware() {
                // When getHarmonyState() is 1 the platform version is reported, otherwise the
                // Android release. osType() returns the same state, so the two getters agree on
                // which branch applies.
                return DeviceInfoUtils.getHarmonyState() == 1 ? DeviceInfoUtils.getPlatformVersion() : String.valueOf(Build.VERSION.RELEASE);
            }

            @Override
            public String getTimezone() {
                // Returns the default display's density as text, e.g. "2.75" on a 2.75x screen,
                // read fresh on each call.
                WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                return String.valueOf(dm.density);
            }

            @Override
            public String getPackageName() {
                // Always "701", whatever the actual package is.
                int packageID = 701;
                return String.valueOf(packageID);
            }

            @Override
            public String imei() {
                // Reads the IMEI and logs it at info level on every call.
                String imei = DeviceInfoUtils.getImei(application);
                Logger.i("[ClientAnalyticsAppLifecycles] [onCreate] [imei] :%s", imei);
                return imei;
            }

            @Override
            public String getDeviceModel() {
                return Build.MODEL;
            }

            // Returns the same value as imei(); getRegion() and getHostName() likewise both return
            // the install channel.
            @Override
            public String getWifiMac() {
                return DeviceInfoUtils.getImei(application);
            }

            @Override
            public String getRegion() {
                return AlbumUtils.getInstallChannel(application);
            }

            @Override
            public String getLocale() {
                // Reports the default display size in pixels as width*height, e.g. "1080*2340".
                WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                return dm.widthPixels + "*" + dm.heightPixels;
            }

            @Override
            public String getHardwareId() {
                // Reads the union id from AlbumUtils and logs both the start and the result;
                // oaid() below does the same for the OAID.
                Logger.debug("[ClientAnalyticsAppLifecycles] [unionId] start");
                String unionId = AlbumUtils.getUnionId();
                Logger.i("[ClientAnalyticsAppLifecycles] [unionId] :%s", unionId);
                return unionId;
            }

            @Override
            public String oaid() {
                Logger.debug("[ClientAnalyticsAppLifecycles] [oaid] start");
                String oaid = OaidHelper.getInstance().getOaid();
                Logger.i("[ClientAnalyticsAppLifecycles] [oaid] :%s", oaid);
                return oaid;
            }

            @Override
            public int osType() {
                return DeviceInfoUtils.getHarmonyState();
            }

            @Override
            public String getDeviceId() {
                return UTDevice.getUtdid(application);
            }

            @Override
            public String getManufacturer() {
                return Build.MANUFACTURER;
            }

            @Override
            public String getHostName() {
                return AlbumUtils.getInstallChannel(application);
            }

            @Override
            public String getUserAgent() {
                return DeviceInfoUtils.getUserAgent();
            }

            @Override
            public String getSerial() {
                // Maps the network type code: 1 gives "1", while 2, 3 and every other value give
                // "0", so only type 1 is told apart.
                int type = DeviceUtils.getNetworkType(application);
                return String.valueOf(type == 2 || type == 3 ? 0 : type == 1 ? 1 : 0);
            }

            @Override
            public String verName() {
                return DeviceUtils.getVersionName(application);
            }

            @Override
            public String getOsName() {
                // This and the methods after it return constants, with getProcessName(), getAppKey()
                // and getLanguage() returning null.
                return "";
            }

            @Override
            public String coid() {
                return "10";
            }

            @Override
            public String getVersionCode() {
                return "0";
            }

            @Override
            public boolean isMainProcess() {
                return false;
            }

            @Override
            public String ncoid() {
                return "1";
            }

            @Override
            public String getProcessName() {
                return null;
            }

            @Override
            public String getAppKey() {
                return null;
            }

            @Override
            public String getLanguage() {
                return null;
            }

        }, new SessionCount() {
            @Override
            public int getCount() {
                // Returns the size of AppManager's activity list at the moment of each call.
                return AppManager.getAppManager().getActivityList().size();
            }
        });
        // Called only after init() has received both providers, so collection starts with them in
        // place.
        AnalyticsSetup.enableCollection(application);
    }
}
