/*
 * Collects the device's IMEI values with their IMSI values into a map keyed by IMEI. getPhoneIdMap
 * tries four sources in turn: the public TelephonyManager, the hidden iphonesubinfo binder
 * services reached by reflection on ServiceManager, MSimTelephonyManager, and the hidden indexed
 * TelephonyManager getters. Each source sits in its own try, so a missing class or method only
 * skips that source, and updateMap2 keeps the first non-empty IMSI seen for each IMEI. The other
 * public methods each call getPhoneIdMap again and reduce its result to joined strings, lists or
 * the smallest IMEI. getImeiAndSaveSharedFile2 also stores one IMEI in a hidden file on external
 * storage, so later calls read it back.
 */
package com.seldeno.picent.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.litesuits.common.io.FileUtils;

import lib.log.core.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhoneIdUtils {

    public static final String TAG = "e1";

    /**
     * Orders strings ignoring case. compareToIgnoreCase needs non-null operands, which is why
     * callers put the text "null" in place of null entries before sorting.
     */
    public static class IgnoreCaseComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareToIgnoreCase(rhs);
        }
    }


    /**
     * IMEI:IMSI，已有非空值时不覆盖
     */
    private static void updateMap2(String caller, Map<String, String> result, String IMEI, String IMSI) {
        Logger.info("[IPhoneSubInfoUtil] updateMap(" + caller + ") IMEI:"
                + IMEI + " -> IMSI:" + IMSI);

        // An entry whose IMSI is null or empty is overwritten, so a later source can fill it in. A
        // -> null followed by A -> X gives A -> X, but A -> X followed by A -> Y keeps X.
        if (result.containsKey(IMEI) && !TextUtils.isEmpty(result.get(IMEI))) {
            Logger.info("[IPhoneSubInfoUtil] updateMap() already have valid value, not updating");
        } else {
            result.put(IMEI, IMSI);
        }
    }

    /**
     * Builds a fresh IMEI -> IMSI map on every call; no result is cached. An IMEI is only added
     * when non-empty, so keys are never null or empty, but values may be null. Sources run in a
     * fixed order, and because of updateMap2 an earlier non-empty IMSI wins.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getPhoneIdMap(Context context) {
        long st = System.currentTimeMillis();
        Map<String, String> result = new HashMap<>();

        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Only this public-API source checks READ_PHONE_STATE first. The reflective sources
            // below run regardless, and any exception they raise is caught by their own try.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = tm.getDeviceId();
                String imsi = tm.getSubscriberId();
                if (!TextUtils.isEmpty(imei)) {
                    updateMap2("API", result, imei, imsi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            List<Object> IPhoneSubInfoList = new ArrayList<>();

            Class<?> sServiceManagerClass = Class.forName("android.os.ServiceManager");
            // getMethodSafely returns null for a missing method, and invoking a null Method throws
            // inside this try, which ends the whole binder-service source.
            Method sServiceManagerZX_getService = getMethodSafely(sServiceManagerClass,
                                                                         "getService", String.class);
            Method sServiceManagerZX_listServices = getMethodSafely(sServiceManagerClass,
                                                                           "listServices", null);
            Method sIPhoneSubInfoStub_asInterface = getMethodSafely(
                    Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub"),
                    "asInterface", IBinder.class);

            // Lists every registered system service and turns each one whose name contains
            // iphonesubinfo into an IPhoneSubInfo proxy through Stub.asInterface.
            String[] serviceNames = (String[]) sServiceManagerZX_listServices.invoke(null);
            for (String serviceName : serviceNames) {
                if (serviceName != null
                        && serviceName.contains("iphonesubinfo")) {
                    Logger.info("[IPhoneSubInfoUtil] getMap(listServices) found " + serviceName + " service");
                    IBinder binderIPhoneSubInfoZX = (IBinder) sServiceManagerZX_getService
                            .invoke(null, serviceName);
                    Object IPhoneSubInfo = sIPhoneSubInfoStub_asInterface.invoke(null,
                                                                                 binderIPhoneSubInfoZX);
                    IPhoneSubInfoList.add(IPhoneSubInfo);
                }
            }

            // Fallback used only when the listing found nothing: looks up fixed names
            // iphonesubinfo through iphonesubinfo5 directly.
            if (IPhoneSubInfoList.size() < 1) {
                String[] services = {
                        "iphonesubinfo",
                        "iphonesubinfo1",
                        "iphonesubinfo2",
                        "iphonesubinfo3",
                        "iphonesubinfo4",
                        "iphonesubinfo5"};

                for (String serviceName : services) {
                    IBinder binderIPhoneSubInfoZX = (IBinder) sServiceManagerZX_getService
                            .invoke(null, serviceName);
                    // getService yields null for a name with no registered service, and such names
                    // are skipped.
                    if (binderIPhoneSubInfoZX != null) {
                        Logger.info("[IPhoneSubInfoUtil] getMap(blackbox) found " + serviceName
                                + " service");
                        Object IPhoneSubInfo = sIPhoneSubInfoStub_asInterface.invoke(null,
                                                                                     binderIPhoneSubInfoZX);
                        IPhoneSubInfoList.add(IPhoneSubInfo);
                    }
                }
            }

            Class<?> sIPhoneSubInfoClass = Class
                    .forName("com.android.internal.telephony.IPhoneSubInfo");
            Method sIPhoneSubInfo_getDeviceId = getMethodSafely(sIPhoneSubInfoClass,
                                                                       "getDeviceId", null);
            Method sIPhoneSubInfo_getSubscriberId = getMethodSafely(sIPhoneSubInfoClass,
                                                                           "getSubscriberId", null);
            // The dual-SIM getters are optional and are null-checked before use below; the single
            // getters are not.
            Method sIPhoneSubInfo_getDualDeviceId = getMethodSafely(sIPhoneSubInfoClass,
                                                                           "getDualDeviceId", int.class);
            Method sIPhoneSubInfo_getDualSubscriberId = getMethodSafely(sIPhoneSubInfoClass,
                                                                               "getDualSubscriberId", int.class);

            for (Object IPhoneSubInfo : IPhoneSubInfoList) {
                String imei;
                String imsi;

                imei = (String) sIPhoneSubInfo_getDeviceId.invoke(IPhoneSubInfo);
                imsi = (String) sIPhoneSubInfo_getSubscriberId.invoke(IPhoneSubInfo);
                if (!TextUtils.isEmpty(imei)) {
                    updateMap2("IPhoneSubInfo.getMethod", result, imei, imsi);
                }

                if (sIPhoneSubInfo_getDualDeviceId != null
                        && sIPhoneSubInfo_getDualSubscriberId != null) {
                    // Probes slot indexes 0 to 4 on every proxy. An exception from any call ends
                    // this whole try, including proxies not yet visited.
                    for (int i = 0; i < 5; i++) {
                        imei = (String) sIPhoneSubInfo_getDualDeviceId.invoke(IPhoneSubInfo, i);
                        imsi = (String) sIPhoneSubInfo_getDualSubscriberId.invoke(IPhoneSubInfo, i);
                        if (imei != null && imei.length() > 0) {
                            updateMap2("IPhoneSubInfo.getDualMethod", result, imei, imsi);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // If this class does not exist, Class.forName throws and only this source is skipped.
            Class<?> sMSimTmClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method sMSimTm_getDefault = getMethodSafely(sMSimTmClass, "getDefault", null);
            Method sMSimTm_getPhoneCount = getMethodSafely(sMSimTmClass, "getPhoneCount", null);
            Method sMSimTm_getDeviceId = getMethodSafely(sMSimTmClass, "getDeviceId", int.class);
            Method sMSimTm_getSubscriberId = getMethodSafely(sMSimTmClass,
                                                                    "getSubscriberId", int.class);

            Object msimTelMgr = sMSimTm_getDefault.invoke(null);

            // get count of the phone
            int phoneCount = (Integer) sMSimTm_getPhoneCount.invoke(msimTelMgr);

            // Queries each slot up to the count the manager reports and records every non-empty
            // IMEI.
            for (int i = 0; i < phoneCount; i++) {
                String imei;
                String imsi;
                imei = (String) sMSimTm_getDeviceId.invoke(msimTelMgr, i);
                imsi = (String) sMSimTm_getSubscriberId.invoke(msimTelMgr, i);
                if (!TextUtils.isEmpty(imei)) {
                    updateMap2("MSimTelephonyManager", result, imei, imsi);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs only on API level 21 or higher. The static getDefault and the indexed getters are
        // looked up on TelephonyManager by reflection and invoked with a null receiver where
        // static.
        if (Build.VERSION.SDK_INT > 20) {
            try {
                Class<?> telephonyManagerClz = Class
                        .forName("android.telephony.TelephonyManager");
                Method getDefault_method = getMethodSafely(telephonyManagerClz, "getDefault", null);
                Method getPhoneCount_method = getMethodSafely(telephonyManagerClz,
                                                                     "getPhoneCount", null);
                Method getDeviceId_method = getMethodSafely(telephonyManagerClz,
                                                                   "getDeviceId", int.class);
                Method getSubscriberId_method = getMethodSafely(telephonyManagerClz,
                                                                       "getSubscriberId", int.class);
                Object telephonyManagerObj = getDefault_method.invoke(null);
                int sim_count = (Integer) getPhoneCount_method.invoke(telephonyManagerObj);
                for (int i = 0; i < sim_count; i++) {
                    String imei;
                    String imsi;
                    imei = (String) getDeviceId_method.invoke(telephonyManagerObj, i);
                    imsi = (String) getSubscriberId_method.invoke(telephonyManagerObj, i);
                    if (!TextUtils.isEmpty(imei)) {
                        updateMap2("SDK_INT>20", result, imei, imsi);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Logs the total time spent across all four sources.
        long et = System.currentTimeMillis();
        Logger.info("[IPhoneSubInfoUtil] IPhoneSubInfoUtil getMap 方法运行时间："
                            + (et - st) + "ms");
        return result;
    }

    /**
     * Looks up a public method, inherited ones included, taking at most one parameter; a null
     * parameterType means a no-argument method. It returns null instead of throwing, so callers
     * must null-check or let the later invoke fail inside their own try.
     */
    private static Method getMethodSafely(Class<?> cls, String methodName,
                                          Class<?> parameterType) {
        try {
            return parameterType == null ? cls.getMethod(methodName) : cls.getMethod(methodName,
                                                                                     parameterType);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Joins manufacturer, model and OS release with | and removes every space. For manufacturer M,
     * model "A 1" and release 9 the result is M|A1|9.
     */
    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER).append("|");
        sb.append(Build.MODEL).append("|");
        sb.append(Build.VERSION.RELEASE);
        return sb.toString().replace(" ", "");
    }

    /**
     * Sorts the IMEIs case-insensitively and joins them with commas, e.g. keys b and A give "A,b".
     * An empty map gives an empty string.
     */
    public static String getAllImei2(Context context) {
        StringBuilder sb = new StringBuilder();
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : getPhoneIdMap(context).entrySet()) {
            if (entry.getKey() == null) {
                list.add("null");
            } else {
                list.add(entry.getKey());
            }
        }
        Collections.sort(list, new IgnoreCaseComparator());

        boolean isFirst = true;
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            if (!isFirst) {
                sb.append(",");
            }
            isFirst = false;
            sb.append(it.next());
        }
        String result = sb.toString();
        Logger.info("[IPhoneSubInfoUtil] getAllImei()" + result);
        return result;
    }

    /**
     * IMSI values can be null and become the text "null" before sorting, e.g. values abc and null
     * give "abc,null".
     */
    public static String getAllImsi2(Context context) {
        StringBuilder sb = new StringBuilder();
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : getPhoneIdMap(context).entrySet()) {
            if (entry.getValue() == null) {
                list.add("null");
            } else {
                list.add(entry.getValue());
            }
        }
        Collections.sort(list, new IgnoreCaseComparator());

        boolean isFirst = true;
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            if (!isFirst) {
                sb.append(",");
            }
            isFirst = false;
            sb.append(it.next());
        }
        String result = sb.toString();
        Logger.info("[IPhoneSubInfoUtil] getAllImsi()" + result);
        return result;
    }

    /**
     * 读取共享文件中保存的IMEI，没有则取最小的IMEI（取不到时生成一个假的）并写入共享文件
     */
    public static synchronized String getImeiAndSaveSharedFile2(Context context) {
        // Without storage read permission the file is bypassed. The smallest IMEI is then
        // recomputed on each call and may be the text "null", since no fake is generated on this
        // path. synchronized on the class stops two threads in this process from writing the file
        // at once.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Logger.info("[IPhoneSubInfoUtil] getImeiAndSaveSharedFile() 没用 存储权限，确保保存到共享文件。");
            return getSmallestImei2(context);
        }
        String dirPath = Environment.getExternalStorageDirectory() + "/Android/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name starts with a dot, making it a hidden file in external storage's Android
        // folder. Its content is the IMEI text alone.
        File sharedFile = new File(dirPath + ".agguser");
        if (sharedFile.exists()) {
            String savedImei = null;
            try {
                savedImei = FileUtils.readFileToString(sharedFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A file that is unreadable or empty is treated like a missing one: a new value is
            // computed and written over it.
            if (TextUtils.isEmpty(savedImei)) {
                String imei = getSmallestImei2(context);
                if ("null".equals(imei)) {
                    // Used only when no IMEI was found at all: "FAKE" followed by an 11-digit
                    // number in [10^10, 10^11).
                    imei = "FAKE" + (long) ((Math.random() * 9.0 + 1.0) * 1E10);
                }
                try {
                    // A write failure is only printed and the value is still returned. The next
                    // call then finds no file and, without an IMEI, generates a different fake.
                    FileUtils.writeStringToFile(sharedFile, imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return imei;
            }
            // Returns the file content exactly as read; a stored value wins over any IMEI the
            // device now reports.
            return savedImei;
        }
        String imei = getSmallestImei2(context);
        if ("null".equals(imei)) {
            imei = "FAKE" + (long) ((Math.random() * 9.0 + 1.0) * 1E10);
        }
        try {
            FileUtils.writeStringToFile(sharedFile, imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Order follows the HashMap's iteration order and is not sorted, unlike getAllImei2.
     */
    public static List<String> getImeiList2(Context context) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : getPhoneIdMap(context).entrySet()) {
            list.add(entry.getKey());
        }
        Logger.info("[IPhoneSubInfoUtil] getImeiList()" + list.toString());
        return list;
    }

    /**
     * May contain nulls. This list comes from its own getPhoneIdMap call, so its positions need
     * not pair up with getImeiList2.
     */
    public static List<String> getImsiList2(Context context) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : getPhoneIdMap(context).entrySet()) {
            list.add(entry.getValue());
        }
        Logger.info("[IPhoneSubInfoUtil] getImsiList()" + list.toString());
        return list;
    }


    /**
     * Picks the case-insensitive minimum key, e.g. b1 and A2 give A2. An empty map yields the text
     * "null" rather than a null reference.
     */
    public static String getSmallestImei2(Context context) {
        String result = null;
        for (Map.Entry<String, String> entry : getPhoneIdMap(context).entrySet()) {
            if (result == null || entry.getKey().compareToIgnoreCase(result) < 0) {
                result = entry.getKey();
            }
        }
        if (result == null) {
            result = "null";
        }
        Logger.info("[IPhoneSubInfoUtil] getSmallestImei()" + result);
        return result;
    }

    /**
     * Returns null when READ_PHONE_STATE is missing, when there is no telephony service, or when
     * the lookup throws. Otherwise it returns the IMSI upper-cased in the default locale.
     */
    public static String getSubscriberIdUpper(Context context) {
        int permissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String subscriberId;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            subscriberId = tm.getSubscriberId();// imsi
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            return subscriberId != null ? subscriberId.toUpperCase(Locale.getDefault()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return subscriberId;
        }
    }

    /**
     * Reads IMEI and IMSI for the two slots named by Phone.GEMINI_SIM_1 and GEMINI_SIM_2 through
     * two reflective routes, each in its own try. The pairs are recorded through updateMap2 into
     * the local result map.
     */
    static void collectGeminiIds(Context context) {
        Map<String, String> result = new HashMap<>();
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Class<?> phoneClass = Class.forName("com.android.internal.telephony.Phone");
            Field field1 = phoneClass.getField("GEMINI_SIM_1");
            field1.setAccessible(true);
            int sim1 = (Integer) field1.get(null);

            Field field2 = phoneClass.getField("GEMINI_SIM_2");
            field2.setAccessible(true);
            int sim2 = (Integer) field2.get(null);

            // getDeclaredMethod finds only methods declared on TelephonyManager itself, not
            // inherited ones.
            Method method = TelephonyManager.class.getDeclaredMethod(
                    "getDeviceIdGemini", int.class);
            String imei_sim_1 = (String) method.invoke(tm, sim1);
            String imei_sim_2 = (String) method.invoke(tm, sim2);


            Method subMethod = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
            String imsi_sim1 = (String)subMethod.invoke(tm, sim1);
            String imsi_sim2 = (String)subMethod.invoke(tm, sim2);

            if (!TextUtils.isEmpty(imei_sim_1)) {
                updateMap2("MTK1", result, imei_sim_1, imsi_sim1);
            }
            if (!TextUtils.isEmpty(imei_sim_2)) {
                updateMap2("MTK1", result, imei_sim_2, imsi_sim2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> phoneClass = Class.forName("com.android.internal.telephony.Phone");
            Field field1 = phoneClass.getField("GEMINI_SIM_1");
            field1.setAccessible(true);
            int sim1 = (Integer) field1.get(null);

            Field field2 = phoneClass.getField("GEMINI_SIM_2");
            field2.setAccessible(true);
            int sim2 = (Integer) field2.get(null);

            // getDefault(int) is expected to return a per-slot TelephonyManager. A null from it
            // makes the calls below throw, which ends this try.
            Method method = TelephonyManager.class.getMethod("getDefault", int.class);
            TelephonyManager linxun = (TelephonyManager) method.invoke(tm, sim1);
            TelephonyManager lianTong = (TelephonyManager) method.invoke(tm, sim2);

            String imeiLinxun = linxun.getDeviceId();
            String imeiLiantong = lianTong.getDeviceId();

            String imsiLinxun = linxun.getSubscriberId();
            String imsiLiantong = lianTong.getSubscriberId();

            if (!TextUtils.isEmpty(imeiLinxun)) {
                updateMap2("MTK2", result, imeiLinxun, imsiLinxun);
            }
            if (!TextUtils.isEmpty(imeiLiantong)) {
                updateMap2("MTK2", result, imeiLiantong, imsiLiantong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
