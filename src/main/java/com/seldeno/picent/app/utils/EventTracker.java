/*
 * Sends analytics events to the Umeng MobclickAgent through onEventInternal. onEventInternal
 * checks that the varargs form key/value pairs, sends them, and logs them when the debug switch
 * allows. The wrapper methods choose the event id and log prefix: "_nu" is added for a first run,
 * "_ou" otherwise, and "_all" for the all-users copy, all decided by AlbumUtils.isAppFirstRun. A
 * JSONObject copy of the pairs is built but appears only in the log text. onEventSimple,
 * onEventValue, report with a map, and reportError bypass onEventInternal.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.mvp.ui.activity.DebugSwitchActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计工具
 */

public class EventTracker {

    /**
     * 简单事件统计
     */
    public static void onEvent(Context context, String eventId, Object... kvs) {
        onEventInternal("", context, eventId, kvs);
    }

    /**
     * 简单事件统计, with a log prefix first (as onEventInternal)
     */
    public static void onEvent(String prefix, Context context, String eventId, Object... kvs) {
        onEventInternal(prefix, context, eventId, kvs);
    }

    /**
     * 统计函数，多加一个prefix标记
     * @param prefix 日志前缀
     * @param eventId 埋点名称
     * @param kvs 键值对参数
     */
    public static void onEventInternal(String prefix, Context context, String eventId,
                                        Object... kvs){
        // An odd argument count shows a debug toast and reports nothing; for example
        // ("k1","v1","k2") stops here.
        if (kvs.length % 2 != 0){
            ToastUtil.showDebugToast(context, "统计错误,键值对匹配错误");
            return;
        }
        HashMap<String,Object> umkv = new HashMap<String,Object>();
        JSONObject buyukv = new JSONObject();
        for(int i = 0; i < kvs.length; i += 2){
            // Keys must be Strings, or the cast throws ClassCastException. Values go through
            // String.valueOf, so 3 becomes "3" and null becomes "null". For a repeated key, the
            // later pair wins in both maps.
            String k = (String) kvs[i];
            String v = String.valueOf(kvs[i + 1]);
            umkv.put(k, v);
            try {
                buyukv.put(k, v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no pairs, the plain onEvent overload is used instead of onEventObject.
        if(umkv.isEmpty()){
            MobclickAgent.onEvent(context, eventId);
        }else{
            MobclickAgent.onEventObject(context, eventId, umkv);
        }
        String logMsgUs = "";
        if(!umkv.isEmpty()){
            // With a null context, the log shows a fixed marker in place of the map.
            logMsgUs = "\n友盟统计:" + (context == null ? "错误" : umkv);
        }
        String logMsgBy = "";
        // buyukv gets entries only when umkv does, so the two log parts appear together or not at
        // all.
        if(buyukv.length() > 0 || !umkv.isEmpty()){
            logMsgBy = "\n神策统计:" + buyukv;
        }

        // Only the logging is gated by the debug switch; the events above are already sent.
        if(DebugSwitchActivity.isStatisticLogEnabled()) {
            if (kvs.length <= 0) {
                DebugLog.logInfo("[StatisticsProxy:41]:[神策友盟统计]---> ", prefix, eventId);
            } else {
                DebugLog.logInfo("[StatisticsProxy:41]:[神策友盟统计]---> ", prefix, eventId, logMsgUs, logMsgBy);
            }
        }
    }


    /**
     * 埋点函数，Fragment专用
     *
     * @param prefix 埋点前缀
     * @param fragment 当前fragment
     * @param eventId  埋点名称
     * @param kvs      埋点参数
     */
    public static void onEventWithFragment(String prefix, Fragment fragment, String eventId,
                                           Object... kvs) {
        // A fragment that is not attached returns a null context, and the event is dropped.
        if(fragment.getContext() == null){
            return;
        }
        onEventInternal(prefix, fragment.getContext(), eventId, kvs);
    }

    /**
     * 仅统计新用户
     */
    public static void onEventIfNew(String prefix, Context context, String eventId, Object... kvs){
        if(AlbumUtils.isAppFirstRun()){
            onEventInternal(prefix, context, eventId, kvs);
        }
    }

    /**
     * 统计全部用户和新用户
     */
    public static void onEventAll(Context context, String eventId, Object... kvs){
        onEventNewAndAll("", context, eventId, kvs);
    }

    /**
     * 统计全部用户和新用户
     */
    public static void onEventNewAndAll(String prefix, Context context, String eventId, Object... kvs){
        if(AlbumUtils.isAppFirstRun()){
            // With prefix "p" and eventId "e", a first run sends "e_nu" under "p_新", and every run
            // sends "e_all" under "p_全部", so a new user produces two events.
            onEventInternal(prefix + "_新", context, eventId + "_nu", kvs);
        }
        onEventInternal(prefix + "_全部", context, eventId + "_all", kvs);
    }


    /**
     * 统计老用户和新用户
     */
    public static void onEventOldNew(Context context, String eventId, Object... kvs) {
        onEventOldNewVersions("",context, eventId, kvs);
    }

    /**
     * 统计新老用户，同时统计全部用户
     */
    public static void onEventOldNewVersions(String prefix, Context context, String eventId, Object... kvs){
        String userEventId;
        String userPrefix;
        // Every call sends two events: the per-user-type one ("e_nu" or "e_ou") and one under the
        // plain eventId.
        if(AlbumUtils.isAppFirstRun()){
            userEventId = eventId + "_nu";
            userPrefix = prefix + "_新";
        }else{
            userEventId = eventId + "_ou";
            userPrefix = prefix + "_老";
        }
        // 统计新老用户
        onEventInternal(userPrefix, context, userEventId, kvs);
        // 统计全部用户
        onEventInternal(prefix, context, eventId, kvs);
    }


    /**
     * 统计老用户和新用户
     * @param prefix 埋点前缀
     * @param fragment 当前fragment
     */
    public static void onEventOldNewWithFragment(String prefix, Fragment fragment, String eventId, Object... kvs){
        // Unlike onEventWithFragment, there is no null-context check here.
        onEventOldNewVersions(prefix, fragment.getContext(), eventId, kvs);
    }

    /**
     * 仅上报友盟事件，不带参数
     */
    public static void onEventSimple(String eventId){
        AlbumApplication instance = AlbumApplication.getInstance();
        // Does nothing when the application instance is not set yet.
        if(instance != null) {
            MobclickAgent.onEvent(instance, eventId);
            DebugLog.logInfo("[StatisticsProxy:144]:[友盟埋点]---> ", eventId);
        }
    }


    /**
     * 带描述的埋点：desc 只用于日志，其余同 onEventInternal。A trailing flag after the pairs (an odd
     * count ending in a Boolean) is dropped.
     */
    public static void track(String desc, String eventId, Object... kvs) {
        // For example, ("k","v",true) becomes ("k","v"). An odd count that ends in anything other
        // than a Boolean is passed on unchanged and rejected by onEventInternal.
        if (kvs.length % 2 != 0 && kvs[kvs.length - 1] instanceof Boolean) {
            Object[] pairs = new Object[kvs.length - 1];
            System.arraycopy(kvs, 0, pairs, 0, pairs.length);
            kvs = pairs;
        }
        onEventInternal(desc, AlbumApplication.getInstance(), eventId, kvs);
    }

    /**
     * 上报一个无参数事件
     */
    public static void report(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /**
     * 上报一个带参数表的事件
     */
    public static void report(Context context, String eventId, java.util.Map<String, String> params) {
        UmengAnalyticsProxy.trackEventMap(context, eventId, params);
    }

    /**
     * 上报一个带单个取值的友盟事件
     */
    public static void onEventValue(Context context, String eventId, String value) {
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, value);
        DebugLog.logInfo("[StatisticsProxy]:[友盟埋点]---> ", eventId, value);
    }

    /**
     * 上报错误，where 标明出错位置
     */
    public static void reportError(Context context, String where, Throwable e) {
        UmengAnalyticsProxy.reportErrorWithTag(context, where, e);
    }
}
