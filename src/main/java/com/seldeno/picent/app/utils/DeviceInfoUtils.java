/*
 * Collects device and environment details for reporting: Android ID, IMEI, cell and area codes,
 * MAC addresses, user agent, HarmonyOS detection, first-network time and whether the app is a
 * system app. Several getters first read a string cached through DataHelper under a fixed key.
 * They query the platform only when that string is empty, then store the answer, so a stored value
 * is reused across calls, including placeholder strings such as "null". getMacAddress and
 * getHarmonyState keep their results in static fields instead. getDeviceInfoMap combines several
 * of these getters into one string map.
 */
package com.seldeno.picent.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.seldeno.picent.app.AlbumApplication;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import lib.log.core.Logger;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and need no instance. Cached values live either in DataHelper storage
 * under fixed string keys or in the static fields below.
 */
public class DeviceInfoUtils {

    /**
     * Process-lifetime cache for getMacAddress. An empty or null value does not count as cached,
     * so the lookup repeats on the next call.
     */
    private static String mac;// 当前手机mac地址

    /**-1：还未确定，1：是鸿蒙，0：非鸿蒙*/
    public static int harmonyState = -1;

    /**
     * DataHelper key under which getUserAgent caches the http.agent value.
     */
    private final static String KEY_REPORT_UA = "report_ua";


    /**
     * 获取设备的androidid
     */
    public static String getAndroidId(Context context) {
        // Once an ID is stored, the platform is not queried again while that stored value is
        // non-empty.
        String android_id = DataHelper.getStringSF(context, "android_id");
        if (!TextUtils.isEmpty(android_id)) {
            return android_id;
        }
        try {
            android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // Any exception is replaced by the literal string "null". It is non-empty, so once
            // written back it is returned from the cache on every later call.
            android_id = "null";
        }
        DataHelper.setStringSF(context, "android_id", android_id);
        return android_id;
    }

    /**
     * 获取基站id
     *
     * @param context activity context
     * @return cell id
     */
    public static String getCellId(Context context) {
        // Returns an empty string when permission is missing or the location is neither CDMA nor
        // GSM. There is no try block here, unlike getLocationAreaCode, so exceptions from
        // TelephonyManager reach the caller.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String cellId = "";
        // Below Android M no runtime permission is checked. On M and later, either fine or coarse
        // location is enough to proceed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return cellId;
            }
        }

        CellLocation location = tm.getCellLocation();
        // The phone type decides the branch, not just the location class. A CDMA phone reports its
        // base station ID; any other phone type reports the GSM cell ID, but only if the location
        // is a GsmCellLocation.
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            if (location instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
                cellId = String.valueOf(cdmaCellLocation.getBaseStationId());
            }
        } else if (location instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
            cellId = String.valueOf(gsmCellLocation.getCid());
        }
        return cellId;
    }

    /**
     * Key used with DataHelper's device-data store by getFirstLinkTime.
     */
    private static final String FIRST_LINK_TIME_KEY = "KEY_FIRST_LINK_TIME";

    /**
     * 获取首次联网的时间
     */
    public static String getFirstLinkTime(Context context) {
        // The stored value is read as a generic object and returned through toString, so it comes
        // back as the milliseconds string that was saved.
        Object firstLinkTime = DataHelper.getDeviceData(context, FIRST_LINK_TIME_KEY);
        if (firstLinkTime != null) {
            return firstLinkTime.toString();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // The current time is persisted only when DeviceUtils.getNetworkType returns nonzero.
            // Otherwise it is returned unsaved, and each call produces a fresh timestamp until a
            // call with a nonzero type stores one.
            if (DeviceUtils.getNetworkType(context) != 0) {
                DataHelper.saveDeviceData(context, FIRST_LINK_TIME_KEY, currentTimeMillis);
            }
            return currentTimeMillis + "";
        }
    }

    /**
     * 获取基站ID，兼容所有版本
     */
    public static int getCellIdCompat(Context context) {
        // Returns 0 on every failure path: missing permission, a null or unrecognised location, or
        // any exception.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike getCellId, both fine and coarse location must be granted here. The check runs
            // on all API levels through ContextCompat.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                CellLocation cellLocation = telephonyManager.getCellLocation();
                // GSM is tried before CDMA, and the branch depends only on the runtime class of
                // the location, not on the phone type.
                if (cellLocation instanceof GsmCellLocation) {
                    // gsm基站通过 GsmCellLocation 获取
                    GsmCellLocation gsmCellLoc = (GsmCellLocation) cellLocation;
                    return gsmCellLoc.getCid();

                } else if (cellLocation instanceof CdmaCellLocation) {
                    // cdma基站通过 CdmaCellLocation 获取
                    CdmaCellLocation cdmaCellLoc = (CdmaCellLocation) cellLocation;
                    return cdmaCellLoc.getBaseStationId();
                }
            }
        } catch (Exception e) {
            // 异常情况
            return 0;
        }
        return 0;
    }

    public static String getPlatformVersion() {
        // An unset or empty property yields the empty-string default, as does any reflection
        // failure inside getSystemProperty.
        return getSystemProperty("hw_sc.build.platform.version", "");
    }

    /**
     * 获取IMEI号
     */
    public static final String getImei(Context context) {
        // Skips the placeholder check, so any non-empty cached value is returned as is.
        return getImeiChecked(context, false);
    }

    /**
     * 获取IMEI号，检查虚拟IMEI
     */
    public static final String getImeiChecked(Context context, boolean checkVirtualFlag){
        boolean isNeedUpdate = false;
        // An empty cache always triggers a fresh read. With checkVirtualFlag set, a cached "null"
        // in any case or a value beginning with "FAKE" also triggers one. For example, a cached
        // "FAKE01" is returned by getImei but re-read by getImeiChecked(context, true).
        String imei = DataHelper.getStringSF(context, "get_imei");//get from cache  first
        if (!TextUtils.isEmpty(imei)) {
            if (!checkVirtualFlag)
                return imei;
            else
                isNeedUpdate = "null".equalsIgnoreCase(imei) || imei.startsWith("FAKE");
        } else {
            isNeedUpdate = true;
        }
        if (isNeedUpdate) {
            // Only a non-empty fresh value replaces the cache. If the fresh read is empty, the old
            // stored value stays and the empty value is returned.
            imei = PhoneIdUtils.getImeiAndSaveSharedFile2(context);
            if (!TextUtils.isEmpty(imei))
                DataHelper.setStringSF(context, "get_imei", imei);
        }
        return imei;
    }

    /**
     * @param context activity context
     * @return 空字符串字符串
     */
    public static String getBlankValue(Context context) {
        // Ignores the context and returns the empty string.
        return "";
    }

    /**
     * 获取位置区域码
     *
     * @param context activty context
     */
    public static String getLocationAreaCode(Context context) {
        // Every failure path returns the empty string: missing permission, null location, unknown
        // location type or any exception.
        String areaCode = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return areaCode;
                }
            }

            CellLocation location = tm.getCellLocation();
            if (location == null) {
                return areaCode;
            } else {
                // CDMA locations report the network ID and GSM locations report the location area
                // code, each converted to a decimal string.
                if (location instanceof CdmaCellLocation) {
                    CdmaCellLocation location1 = (CdmaCellLocation) location;
                    if (location1 != null) {
                        areaCode = String.valueOf(location1.getNetworkId());
                    }
                } else if (location instanceof GsmCellLocation) {
                    GsmCellLocation location2 = (GsmCellLocation) location;
                    areaCode = String.valueOf(location2.getLac());
                }
            }
            return areaCode;
        } catch (Exception e) {
            return areaCode;
        }
    }


    /**
     * 获取手机mac地址，用于汇报服务器使用
     *
     * @param context activty context
     * @return 当前手机mac地址
     */
    public static final String getMacAddress(Context context) {
        // DeviceConfig is consulted only while the static mac field is empty or null; after that
        // the field is returned.
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        mac = DeviceConfig.getMac(context);
        return mac;
    }


    /**
     * 获取无线网卡的mac地址
     *
     * @return mac地址
     */
    public static String getWlanMacAddress() {
        try {
            // Only the interface named wlan0, compared ignoring case, is examined; all others are
            // skipped.
            String interfaceName = "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {

                if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }

                byte[] mac = intf.getHardwareAddress();

                // A matching interface without a hardware address yields the empty string. No
                // match, or an exception, yields the literal "null".
                if (mac == null) {
                    return "";
                }

                // Each byte becomes two uppercase hex digits and a colon, then the trailing colon
                // is removed. For example, bytes 0x0A and 0xFF build "0A:FF:" and return "0A:FF".
                // %X on a Byte prints negatives as unsigned 8-bit values, so -1 appears as FF.
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }


    /**
     * 判断是不是鸿蒙os
     */
    public static int getHarmonyState() {
        // -1 means not yet determined. After the first call the result of isHarmonyOs is memoized.
        // Because the field is public, an outside write changes what later calls return.
        if (harmonyState != -1) {
            return harmonyState;
        }
        if (isHarmonyOs()) {
            harmonyState = 1;
            return harmonyState;
        } else {
            harmonyState = 0;
            return harmonyState;
        }
    }

    /**
     * 获取系统属性
     */
    private static String getSystemProperty(String property, String defaultValue) {
        try {
            // SystemProperties is reached by reflection. Its get method is static, so the class
            // object passed as the receiver to invoke is ignored.
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            String value = (String) method.invoke(spClz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
            return value;
        } catch (Throwable e) {
            // Catching Throwable also covers linkage errors from the reflective lookup; execution
            // falls through to the default.
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取设备信息
     * @param context activty context
     * @return 设备信息
     */
    @Deprecated
    public static Map<String, String> getDeviceInfoMap(Context context) {
        // Nothing here is cached. If any step throws, the exception is logged and the map is
        // returned holding only the entries put before the failure.
        Map<String, String> deviceMap = new HashMap<>();
        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            // Width comes first, joined by an asterisk: 1080 wide and 2340 high gives "1080*2340".
            String resolution = String.format("%s*%s", width, height);
            String density = String.valueOf(dm.densityDpi);
            boolean isSystem = isSystemApp(context, context.getPackageName());
            // loc is 0 for a system app and 1 otherwise; coid, ncoid and vercode are fixed
            // constants.
            deviceMap.put("loc", String.valueOf(isSystem ? 0 : 1));
            deviceMap.put("coid", "10");
            deviceMap.put("ncoid", String.valueOf(1));
            deviceMap.put("vercode", String.valueOf(701));
            deviceMap.put("verName", DeviceUtils.getVersionName(context));
            deviceMap.put("manufacture", Build.MANUFACTURER);
            deviceMap.put("deviceModel", Build.MODEL);
            deviceMap.put("versionRelease", String.valueOf(Build.VERSION.RELEASE));
            deviceMap.put("sdk_ver", String.valueOf(Build.VERSION.SDK_INT));
            deviceMap.put("imei", getImei(context));
            deviceMap.put("channel", AlbumUtils.getChannel());
            deviceMap.put("androidId", android_id);
            // wifi is 1 only when DeviceUtils.getNetworkType returns exactly 1, otherwise 0.
            deviceMap.put("wifi", String.valueOf(DeviceUtils.getNetworkType(context) == 1 ? 1 : 0));
            // Building this map can persist the first-network time as a side effect.
            deviceMap.put("FirstLinkTime", DeviceInfoUtils.getFirstLinkTime(context));
            deviceMap.put("resolution", resolution);
            deviceMap.put("density", density);
        } catch (Exception e) {
            Logger.exception(e);
        }
        return deviceMap;
    }

    /**
     * 获取ua
     * @return ua
     */
    public static String getUserAgent() {
        // Uses the application instance rather than a caller context, so AlbumApplication must
        // already be initialised.
        String ua = DataHelper.getStringSF(AlbumApplication.getInstance(), KEY_REPORT_UA);
        if (!TextUtils.isEmpty(ua)) {
            return ua;
        } else {
            try {
                // The http.agent system property is read once and cached. If reading it throws,
                // the literal "null" is stored instead.
                ua = System.getProperty("http.agent");
            } catch (Exception e) {
                ua = "null";
            }
            DataHelper.setStringSF(AlbumApplication.getInstance(), KEY_REPORT_UA, ua);
            return ua;
        }
    }

    /**
     * 判断鸿蒙
     */
    public static boolean isHarmonyOs() {
        boolean isHarmony = false;
        try {
            // Looks up a vendor class by reflection; if the class or method is absent, the
            // exception leaves the result false. getOsBrand is invoked with the class as receiver,
            // and its value must equal "harmony" exactly, including case.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmony = "harmony".equals(osBrand);
        } catch (Exception e) {
            isHarmony = false;
        }
        return isHarmony;
    }


    /**
     * 判断该应用是否系统应用
     *
     * @param context       上下文对象
     * @param packageName   判断的包名
     * @return true为系统应用
     */
    public static boolean isSystemApp(Context context, String packageName) {
        // The cache key does not include packageName. Once an answer is stored, every later call
        // returns it whatever package is passed.
        String is_system = DataHelper.getStringSF(context, "is_system");
        if (TextUtils.isEmpty(is_system)) {
            PackageManager pm = context.getPackageManager();
            // With an empty cache, a null packageName returns false without storing anything, so
            // the next call tries again.
            if (packageName != null) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                    // The app counts as a system app only when FLAG_SYSTEM is set in its
                    // ApplicationInfo. A missing PackageInfo or ApplicationInfo counts as
                    // non-system.
                    boolean isSys = packageInfo != null && packageInfo.applicationInfo != null && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                    DataHelper.setStringSF(context, "is_system", isSys ? "true" : "false");
                    return isSys;

                } catch (PackageManager.NameNotFoundException e) {
                    // A package that cannot be found is cached as non-system.
                    DataHelper.setStringSF(context, "is_system", "false");
                    return false;
                }
            }
        } else {
            return is_system.equalsIgnoreCase("true");
        }

        return false;
    }

    /**
     * 获取Wifi地址
     */
    public static String getWifiMacAddress(Context context) {
        // This cache is separate from the static mac field; the value lives in DataHelper storage
        // under mac_address.
        String mac = DataHelper.getStringSF(context, "mac_address");
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        // Until key_has_agreed_agreements holds "true" (any case), nothing is queried and null is
        // returned, and that null is not cached.
        boolean hasAgreed = "true".equalsIgnoreCase(DataHelper.getStringSF(context, "key_has_agreed_agreements"));
        if (hasAgreed) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                // The WifiInfo address is trimmed before it is cached and returned.
                mac = info.getMacAddress().trim();

                DataHelper.setStringSF(context, "mac_address", mac);
                return mac;
            } else {
                // Falls back to reading wlan0 directly, and the result is cached. A "null" result
                // is non-empty, so later calls return it from the cache, while "" is looked up
                // again. The returned value comes from a second getWlanMacAddress call.
                mac = getWlanMacAddress();
                DataHelper.setStringSF(context, "mac_address", mac);
                return getWlanMacAddress();
            }
        }
        return null;
    }


}
