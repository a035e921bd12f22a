package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

/**
 * The analytics entry as the app's setup calls it (AnalyticsLifecycles): d() initialises
 * AggAnalytics with the app's device values (b_2) and its session count (h_2), c() turns
 * collection on. b_2's short names are matched to AggAnalytics.DeviceInfo by the values the app
 * returns (a() the OS release, d() the brand, j() the model, r() the manufacturer, e() the
 * channel, q() the device id, t() the user agent, f() the firmware, n() whether this is the main
 * process, ...).
 */
public class b {

    public static void d(Context context, final b_2 info, final h_2 session) {
        AggAnalytics.init(context, new AggAnalytics.DeviceInfo() {
            @Override
            public String getPackageName() {
                return info.i();
            }

            @Override
            public String getProcessName() {
                return info.p();
            }

            @Override
            public String getBrand() {
                return info.d();
            }

            @Override
            public String getDeviceModel() {
                return info.j();
            }

            @Override
            public String getManufacturer() {
                return info.r();
            }

            @Override
            public String getOsName() {
                return info.c();
            }

            @Override
            public String getOsVersion() {
                return info.a();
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
                return info.verName();
            }

            @Override
            public String getVersionCode() {
                return info.h();
            }

            @Override
            public String getAppKey() {
                return info.u();
            }

            @Override
            public String getAppChannel() {
                return info.e();
            }

            @Override
            public String getDeviceId() {
                return info.q();
            }

            @Override
            public String getLanguage() {
                return info.w();
            }

            @Override
            public String getRegion() {
                return info.l();
            }

            @Override
            public String getHostName() {
                return info.s();
            }

            @Override
            public String getFirmware() {
                return info.f();
            }

            @Override
            public String getOsSpec() {
                return info.b();
            }

            @Override
            public String getWifiMac() {
                return info.k();
            }

            @Override
            public String getUserAgent() {
                return info.t();
            }

            @Override
            public String getTimezone() {
                return info.g();
            }

            @Override
            public String getHardwareId() {
                return info.o();
            }

            @Override
            public String getSerial() {
                return info.v();
            }

            @Override
            public String getLocale() {
                return info.m();
            }

            @Override
            public boolean isMainProcess() {
                return info.n();
            }

            @Override
            public int osType() {
                return info.osType();
            }
        }, new SessionInfo() {
            @Override
            public int getCount() {
                return session.a();
            }
        });
    }

    public static void c(Context context) {
        AggAnalytics.enableCollection(context);
    }

    /**
     * Device and app values handed over by the app.
     */
    public interface b_2 {
        String a();
        String androidId();
        String b();
        String c();
        String coid();
        String d();
        String e();
        String f();
        String g();
        String h();
        String i();
        String imei();
        String j();
        String k();
        String l();
        String m();
        String ncoid();
        String o();
        String oaid();
        String p();
        String q();
        String r();
        String s();
        String t();
        String u();
        String v();
        String verName();
        String w();
        boolean n();
        int osType();
    }
}
