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
import com.eldatix.bigdata.clientanaytics.lib.b;
import com.ta.utdid2.device.UTDevice;

import lib.log.core.Logger;

public class AnalyticsLifecycles {

    /**
     * Hands b.d one provider of device and app values and one of a count, then calls b.c. The
     * methods compute their value on each call; nothing is cached here.
     */
    public static void initAnalytics(Application application) {
        Logger.x("AnalyticsTask.init");
        b.d(application, new b.b_2() {
            @Override
            public String a() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String androidId() {
                return DeviceInfoUtils.getAndroidId(application);
            }

            @Override
            public String b() {
                return "" + Build.VERSION.SDK_INT;
            }

            @Override
            public String d() {
                return Build.BRAND;
            }

            @Override
            public String e() {
                return AlbumUtils.getChannelOrDefault();
            }

            @Override
            public String f() {
                // When getHarmonyState() is 1, the platform version replaces the Android release
                // string.
                return DeviceInfoUtils.getHarmonyState() == 1 ? DeviceInfoUtils.getPlatformVersion() : String.valueOf(Build.VERSION.RELEASE);
            }

            @Override
            public String g() {
                WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // Returns the density as a float string, e.g. "2.75".
                return String.valueOf(dm.density);
            }

            @Override
            public String i() {
                // This is a fixed value, not read from the build.
                int packageID = 701;
                return String.valueOf(packageID);
            }

            @Override
            public String imei() {
                String imei = DeviceInfoUtils.getImei(application);
                Logger.i("[ClientAnalyticsAppLifecycles] [onCreate] [imei] :%s", imei);
                return imei;
            }

            @Override
            public String j() {
                return Build.MODEL;
            }

            // Returns the same value as imei(); l() and s() likewise both return the install
            // channel.
            @Override
            public String k() {
                return DeviceInfoUtils.getImei(application);
            }

            @Override
            public String l() {
                return AlbumUtils.getInstallChannel(application);
            }

            @Override
            public String m() {
                WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // Width comes first, joined by '*', e.g. "1080*2400"; the values follow the
                // current orientation.
                return dm.widthPixels + "*" + dm.heightPixels;
            }

            @Override
            public String o() {
                Logger.g("[ClientAnalyticsAppLifecycles] [unionId] start");
                String unionId = AlbumUtils.getUnionId();
                Logger.i("[ClientAnalyticsAppLifecycles] [unionId] :%s", unionId);
                return unionId;
            }

            @Override
            public String oaid() {
                Logger.g("[ClientAnalyticsAppLifecycles] [oaid] start");
                String oaid = OaidHelper.getInstance().getOaid();
                Logger.i("[ClientAnalyticsAppLifecycles] [oaid] :%s", oaid);
                return oaid;
            }

            @Override
            public int osType() {
                return DeviceInfoUtils.getHarmonyState();
            }

            @Override
            public String q() {
                return UTDevice.getUtdid(application);
            }

            @Override
            public String r() {
                return Build.MANUFACTURER;
            }

            @Override
            public String s() {
                return AlbumUtils.getInstallChannel(application);
            }

            @Override
            public String t() {
                return DeviceInfoUtils.getUserAgent();
            }

            @Override
            public String v() {
                int type = DeviceUtils.getNetworkType(application);
                // Only type 1 maps to "1"; 2, 3 and any other value map to "0".
                return String.valueOf(type == 2 || type == 3 ? 0 : type == 1 ? 1 : 0);
            }

            @Override
            public String verName() {
                String versionName = DeviceUtils.getVersionName(application);

                return versionName;
            }

            @Override
            public String c() {
                // This and the methods after it return constants, with p(), u() and w() returning
                // null.
                return "";
            }

            @Override
            public String coid() {
                return "10";
            }

            @Override
            public String h() {
                return "0";
            }

            @Override
            public boolean n() {
                return false;
            }

            @Override
            public String ncoid() {
                return "1";
            }

            @Override
            public String p() {
                return null;
            }

            @Override
            public String u() {
                return null;
            }

            @Override
            public String w() {
                return null;
            }

        }, new com.eldatix.bigdata.clientanaytics.lib.h_2() {
            @Override
            public int a() {
                // The size is read again on every call.
                int itemCount = AppManager.getAppManager().getActivityList().size();
                return itemCount;
            }
        });
        b.c(application);
    }
}
