/*
 * Gathers device and install identifiers into a JSON object. These are channel, IMEI, OAID, a
 * chosen main ID, brand, package name, fixed literal fields, install channel, first-link time,
 * Android ID, the value from ActivityUtils.getInsertCardSpan and model. Most values are added only
 * when non-empty. Along the way it stores the first-link time in a static field that
 * isFirstLinkTimeMissing reads, so that check means something only after collectDeviceInfo has
 * run. A JSONException ends collection, but the static field may already be set.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.eldatix.unionid.InitUnionId;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {

    /**
     * Null until collectDeviceInfo runs; after that it holds whichever first-link time was found,
     * possibly empty.
     */
    private static String userFirstLinkTime;

    public static boolean isFirstLinkTimeMissing() {
        return TextUtils.isEmpty(userFirstLinkTime) || "1".equals(userFirstLinkTime);
    }

    public static void collectDeviceInfo(Context context) {
        try {
            JSONObject jb = new JSONObject();

            // 渠道
            String channel = AlbumUtils.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                jb.put("channel", channel);
            }

            // IMEI
            String imei = DeviceInfoUtils.getImeiChecked(context,true);
            if (!TextUtils.isEmpty(imei)) {
                jb.put("imei", imei);
            }

            // OAID
            String oaid = OaidHelper.getInstance().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                jb.put("oaid", oaid);
            }

            // 优先IMEI，其次OAID，最后androidId
            String MID = "";
            if (!TextUtils.isEmpty(imei) && !imei.startsWith("FAKE")) {
                MID = imei;
            }
            if (!TextUtils.isEmpty(oaid) && TextUtils.isEmpty(MID) && !oaid.startsWith("FAKE")) {
                MID = oaid;
            }
            MID = !TextUtils.isEmpty(MID) ? MID : DeviceInfoUtils.getAndroidId(context);
            jb.put("mid", MID);
            // 手机的品牌
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                jb.put("brand", brand);
            }
            jb.put("installpath", "0");
            // 包名
            String packname = context.getPackageName();
            if (!TextUtils.isEmpty(packname)) {
                jb.put("packname", packname);
            }
            // 版本名
            if (!TextUtils.isEmpty("2.4.1")) {
                // This put and the two below always run, because their emptiness checks test
                // non-empty literals.
                jb.put("versionname", "2.4.1");
            }
            if (!TextUtils.isEmpty("10")) {
                jb.put("coid", "10");
            }
            if (!TextUtils.isEmpty("1")) {
                jb.put("ncoid", "1");
            }
            // 安装渠道
            String firstChannel = AlbumUtils.getInstallChannel(context);
            if (!TextUtils.isEmpty(firstChannel)) {
                jb.put("firstchannel", firstChannel);
            }

            // 用户下载激活时间
            String firstLinkTime = InitUnionId.getUserFirstLinkTime(context);
            // The value from InitUnionId wins; AlbumUtils supplies one only when that value is
            // empty.
            if (TextUtils.isEmpty(firstLinkTime)) {
                firstLinkTime = AlbumUtils.getFirstLinkTime(context);
            }
            userFirstLinkTime = firstLinkTime;
            if (!TextUtils.isEmpty(firstLinkTime)) {
                jb.put("firstlinktime", firstLinkTime);
            }
            // androidId
            String androidId = DeviceInfoUtils.getAndroidId(context);
            if (!TextUtils.isEmpty(androidId)) {
                jb.put("androidid", androidId);
            }
            // 记录插屏广告时间
            jb.put("insertcardspan", ActivityUtils.getInsertCardSpan(context));
            // 手机型号
            jb.put("model", Build.MODEL);

            // 格式化激活时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                if (!TextUtils.isEmpty(firstLinkTime)) {
                    // The value is read as seconds and multiplied by 1000 for Date. For example,
                    // "1600000000" becomes 1600000000000 ms and is formatted in the device's
                    // default time zone under the key firstlinktime_10_1. A non-numeric value is
                    // logged and reported, and the rest of the object is kept.
                    long aLong = Long.parseLong(firstLinkTime);
                    long firstInstallTimeLong = aLong * 1000;
                    String paramName = "firstlinktime" + "_"
                            + "10"
                            + "_"
                            + "1";
                    jb.put(paramName, format.format(new Date(firstInstallTimeLong)));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                UmengAnalyticsProxy.reportErrorWithTag(context, "firstlinktime转换异常", e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
