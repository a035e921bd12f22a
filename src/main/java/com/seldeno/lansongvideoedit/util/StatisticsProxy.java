/*
 * Sends analytics events to two back ends, Sensors Data and Umeng, and adds Umeng push tags to the
 * user. The core event overload turns alternating key/value varargs into a JSONObject for
 * SensorsDataAPI.track and a Map for MobclickAgent. The other overloads fill in an empty id or
 * take a Fragment's context. The eventOuAndNu, eventNu and eventNuAndAll variants ask isNewUser,
 * which reads a stored first-run timestamp, and send renamed copies of the event with _nu, _ou or
 * _all suffixes. UMTagConstant holds tag names for addTag.
 */
package com.seldeno.lansongvideoedit.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jess.arms.utils.DataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计代理
 */
public class StatisticsProxy {

    /**
     * 用户添加标签
     *
     * @param context 上下文
     * @param tags    标签
     */
    public static void addTag(Context context, final String... tags) {
        // A null context or null tag array adds nothing.
        if (context == null || tags == null) {
            return;
        }

        // Tags are added asynchronously; the outcome arrives later in the callback on the tag
        // manager.
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.getTagManager()
                .addTags(new TagManager.TCallBack() { // 设置用户标签
                             @Override
                             @SuppressLint("LogNotTimber")
                             public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                 String log;
                                 if (isSuccess) {
                                     log = "添加标签成功：" + Arrays.toString(tags);
                                 } else {
                                     log = "添加标签失败：" + Arrays.toString(tags);
                                 }
                             }
                         }, tags
                );
    }

    /**
     * 发送事件
     *
     * @param eventId   事件名称
     * @param keyValues 要统计的键值对
     */
    public static void event(Context context, String eventId, Object... keyValues) {
        // Uses an empty id, which only labels the event.
        event("", context, eventId, keyValues);
    }


    /**
     * 发送事件
     *
     * @param fragment  页面
     * @param eventId   事件名称
     * @param keyValues 要统计的键值对
     */
    public static void event(String id, Fragment fragment, String eventId, Object... keyValues) {
        // Returns without sending when fragment.getContext() is null.
        if (fragment.getContext() == null) {
            return;
        }
        // Forwarded only when the fragment is attached, since getContext() is null otherwise.
        event(id, fragment.getContext(), eventId, keyValues);
    }

    /**
     * 发送事件
     *
     * @param eventId   事件名称
     * @param keyValues 要统计的键值对
     */
    public static void event(String id, Context context, String eventId, Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // keyValues must alternate a String key and a value and have even length; otherwise
        // casting or indexing throws. Values go through String.valueOf, so ("count", 3) becomes
        // {"count":"3"} and null becomes "null". A repeated key keeps the later value in both the
        // map and the JSON.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            String value = String.valueOf(keyValues[i + 1]);
            map.put(key, value);
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //神策
        SensorsDataAPI.sharedInstance()
                .track(eventId, jsonObject);

        //友盟
        if (map.isEmpty()) {
            // Umeng gets the plain event when no pairs were given, and the attribute-map form
            // otherwise. Sensors receives the JSON object in every case, even when empty.
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEventObject(context, eventId, map);
        }

        String umengLog = "";
        String sensorsDataLog = "";
        if (!map.isEmpty()) {
            umengLog = "\n友盟统计:" + ((context == null) ? "错误" : map);
        }
        if (jsonObject.length() > 0 || !map.isEmpty()) {
            sensorsDataLog = "\n神策统计:" + jsonObject;
        }
        String log;
        if (keyValues.length <= 0) {
            log = id + "..." + eventId;
        } else {
            log = id + "..." + eventId + "..." + umengLog + "..." + sensorsDataLog;
        }
    }


    /**
     * 是否为新用户
     *
     * @param context 上下文
     * @return 是否为新用户
     */
    public static boolean isNewUser(Context context) {
        // The stored first-run time must be a decimal number, or parseLong throws. A user counts
        // as new when DateUtil.isToday accepts that value.
        String firstRunTime = DataHelper
                .getStringSF(context, "KEY_APP_FIRST_RUN_TIME");
        long appFirstRunTime = Long.parseLong(firstRunTime);
        return DateUtil.isToday(appFirstRunTime);
    }


    public static void eventOuAndNu(Context context, String eventId, Object... keyValues) {
        eventOuAndNu("", context, eventId, keyValues);
    }

    public static void eventOuAndNu(String id, Fragment fragment, String eventId, Object... keyValues) {
        eventOuAndNu(id, fragment.getContext(), eventId, keyValues);
    }

    /**
     * Each call sends two events. Example: id "home", eventId "export", new user sends "export_nu"
     * labelled "home_新", then "export" labelled "home"; an old user gets "export_ou" labelled
     * "home_老".
     */
    public static void eventOuAndNu(String id, Context context, String eventId, Object... keyValues) {
        String prefix;
        String suffix;
        if (isNewUser(context)) {
            prefix = id + "_新";
            suffix = "_nu";
        } else {
            prefix = id + "_老";
            suffix = "_ou";
        }
        event(prefix, context, eventId + suffix, keyValues);
        event(id, context, eventId, keyValues);
    }


    /**
     * Old users send nothing.
     */
    public static void eventNu(String id, Context context, String eventId, Object... keyValues) {
        if (isNewUser(context)) {
            event(id, context, eventId, keyValues);
        }
    }


    public static void eventNuAndAll(Context context, String eventId, Object... keyValues) {
        eventNuAndAll("", context, eventId, keyValues);
    }

    /**
     * Example: eventId "export" sends "export_nu" plus "export_all" for a new user, but only
     * "export_all" for an old one.
     */
    public static void eventNuAndAll(String id, Context context, String eventId, Object... keyValues) {
        if (isNewUser(context)) {
            event(id + "_新", context, eventId + "_nu", keyValues);
        }
        event(id + "_全部", context, eventId + "_all", keyValues);
    }


    /**
     * Tag names intended as arguments to addTag.
     */
    public static class UMTagConstant{
        public static final String TAG = "UMTag";

        // 完成了视频剪辑的用户
        public static final String TAG_DONE_VIDEO_EDIT = "完成了视频剪辑的用户";

        // 使用了视频剪辑的用户
        public static final String TAG_USE_VIDEO_EDIT = "使用了视频剪辑的用户";
    }
}
