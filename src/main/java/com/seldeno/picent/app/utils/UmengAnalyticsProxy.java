/*
 * Wraps Umeng push tagging and MobclickAgent analytics with null guards and logging. Error reports
 * first show a debug toast and then, unless DebugSwitchActivity.isDefaultChannel() is true, go to
 * Umeng both as an error and as an "error_report" event. Event tracking comes in plain, category
 * and Fragment forms; the category is only written to the log and never sent. Fragment forms
 * resolve a Context from the fragment and hand off to the matching category form, whose own null
 * check then applies.
 */
package com.seldeno.picent.app.utils;

import lib.log.core.Logger;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.seldeno.picent.mvp.ui.activity.DebugSwitchActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UmengAnalyticsProxy {
    /**
     * Tag adding is asynchronous; the callback shows a debug toast, logs the tags and records an
     * "add_tag_result" event through EventTracker, adding the error and JSON text of the result
     * only on failure.
     */
    public static void addUmengTags(final Context context, final String... tags) {
        if (context == null || tags == null) {
            return;
        }
        PushAgent.getInstance(context).getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                ToastUtil.showDebugToast(context, (isSuccess ? "添加标签成功：" : "添加标签失败：") + result.toString());
                DebugLog.logVerbose("UMTag", (!isSuccess ? "添加标签失败：" : "添加标签成功：") + Arrays.toString(tags));
                if (isSuccess) {
                    EventTracker.onEvent(context, "add_tag_result", "result", "成功");
                } else {
                    EventTracker.onEvent(context, "add_tag_result", "result", "失败", "reason", "err:" + result.errors + "  msg:" + result.jsonString);
                }
            }
        }, tags);
    }

    /**
     * 友盟错误警报处理
     *
     * @param context context
     * @param err     错误信息 - Object可以，如此省去toString了
     */
    public static void reportError(Context context, Object err) {
        // An empty tag means reportErrorWithTag adds no prefix to the message.
        reportErrorWithTag(context, "", err);
    }

    /**
     * 友盟错误警报处理 - 含Tag
     *
     * @param context context
     * @param err     错误信息 - Object可以，如此省去toString了
     */
    public static void reportErrorWithTag(Context context, String tag, Object err) {
        if (context == null || err == null) {
            return;
        }
        // Example: tag "Net" and err "timeout" give "[Net] timeout"; the toast and the event both
        // use this prefixed text.
        String msg = err + "";
        if (!TextUtils.isEmpty(tag)) {
            msg = "[" + tag + "] " + msg;
        }
        ToastUtil.showDebugToast(context, msg);
        // Returning after the toast means the default channel shows the message locally but sends
        // nothing to Umeng.
        if (DebugSwitchActivity.isDefaultChannel()) {
            return;
        }
        // A Throwable is passed as-is so its stack trace is reported; any other object is sent as
        // its string form.
        if (err instanceof Throwable) {
            MobclickAgent.reportError(context, (Throwable) err);
        } else {
            MobclickAgent.reportError(context, err.toString());
        }
        // The error is also counted as an "error_report" event carrying the prefixed message.
        MobclickAgent.onEvent(context, "error_report", msg);
    }

    /**
     * 友盟错误警报处理 - Fragment
     *
     * @param fragment Fragment
     * @param err      错误信息 - Object可以，如此省去toString了
     * @param tag      标记
     */
    public static void reportFragmentError(Fragment fragment, String tag, Object err) {
        if (fragment != null) {
            // getContext may be null for a detached fragment; reportErrorWithTag then returns on
            // its null check.
            reportErrorWithTag(fragment.getContext(), tag, err);
        }
    }

    /**
     * 友盟错误事件，以 tag 为键上报错误信息
     *
     * @param context context
     * @param tag     键，为空时用 "error"
     * @param err     错误信息
     */
    public static void reportErrorMap(Context context, String tag, Object err) {
        if (context == null || err == null) {
            return;
        }
        // Example: a null tag and err "x" produce the one-entry map {error=x}.
        if (TextUtils.isEmpty(tag)) {
            tag = "error";
        }
        ToastUtil.showDebugToast(context, err + "");
        // Same channel rule as reportErrorWithTag: the toast still shows, but no event is sent.
        if (DebugSwitchActivity.isDefaultChannel()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(tag, err + "");
        MobclickAgent.onEvent(context, "error_report", map);
    }


    //=============================================================================================
    // Context  两个参数  不区分 category
    //=====================================================================================================
    /**
     * @param context ： Context
     * @param id      ：事件id
     */
    public static void trackEvent(Context context, String id) {
        if (context == null) {
            Logger.warn("[MobclickAgentProxy:26-onEvent]:[友盟统计-错误]---> context = null");
            return;
        }
        // The plain forms log through Logger with the id; the category forms below log through
        // DebugLog instead.
        Logger.info("[MobclickAgentProxy] [onEvent] 友盟统计 id : %s", id);
        MobclickAgent.onEvent(context, id);
    }

    /**
     * @param context ： Context
     * @param id      ：事件id
     * @param value   ：每次事件对应的自定义文本
     */
    public static void trackEventPair(Context context, String id, String value) {
        if (context == null) {
            Logger.warn("[MobclickAgentProxy:49-onEvent]:[友盟统计-错误]---> context = null");
            return;
        }
        Logger.info("[MobclickAgentProxy] [onEvent] 友盟统计 id : %s , value = %s", id, value);
        MobclickAgent.onEvent(context, id, value);
    }

    /**
     * @param context ： Context
     * @param id      ：事件id
     * @param map     ：传入的 keyvalue的自定义map
     */
    public static void trackEventMap(Context context, String id, Map<String, String> map) {
        if (context == null) {
            Logger.warn("[MobclickAgentProxy:58-onEvent]:[友盟统计-错误]---> context = null");
            return;
        }
        Logger.info("[MobclickAgentProxy] [onEvent] 友盟统计 id : %s , map: %s", id, map);
        MobclickAgent.onEvent(context, id, map);
    }

    //=====================================================================================================
    //把友盟统计监听Event事件按照模块自定义category进行区分
    //Context 方式传入友盟事件
    //=====================================================================================================
    /**
     * @param category ：模块category
     * @param context  ： Context
     * @param id       ：事件id
     */
    public static void trackCategoryEvent(String category, Context context, String id) {
        if (context == null) {
            Logger.warn("[MobclickAgentProxy:75-onEvent]:[友盟统计-错误]---> context = null");
            return;
        }
        // category is used only in this log line; Umeng receives just the id.
        DebugLog.logInfo("[友盟统计] --->", category, id);
        MobclickAgent.onEvent(context, id);
    }

    /**
     * @param category ：模块category
     * @param context  ： Context
     * @param id       ：事件id
     * @param value    ：每次事件对应的自定义文本
     */
    public static void trackCategoryEventPair(String category, Context context, String id, String value) {
        if (context == null) {
            DebugLog.logWarning("[MobclickAgentProxy:103]:[友盟统计错误]---> ", "context = null");
            return;
        }
        DebugLog.logInfo("[友盟统计] --->", category, id, value);
        MobclickAgent.onEvent(context, id, value);
    }

    /**
     * @param category ：模块category
     * @param context  ： Context
     * @param id       ：事件id
     * @param map      ：传入的 keyvalue的自定义map
     */
    public static void trackCategoryEventMap(String category, Context context, String id, Map<String, String> map) {
        if (context == null) {
            Logger.warn("[MobclickAgentProxy:84-onEvent]:[友盟统计-错误]---> context = null");
            return;
        }
        DebugLog.logInfo("[友盟统计] --->", category, id, map);
        MobclickAgent.onEvent(context, id, map);
    }

    /**
     * 键值可变对
     *
     * @param category ：模块category
     * @param context  ： Context
     * @param id       ：事件id
     * @param args     ：事件keyValue可变map
     */
    public static void trackCategoryEventVarargs(String category, Context context, String id, String... args) {
        if (context == null) {
            Logger.warn("[MobclickAgentProxy:84-onEvent]:[友盟统计-错误]---> context = null");
            return;
        }
        // An odd count throws IllegalArgumentException, which this method does not catch, so it
        // reaches the caller.
        if (args.length % 2 != 0) {
            DebugLog.logWarning("[MobclickAgentProxy:145]:[onEvent]---> 键值对匹配错误", args.length);
            throw new IllegalArgumentException("友盟键值对匹配错误");
        }
        HashMap<String, String> map = new HashMap<>();
        // Pairs are read as key, value: ("a","1","b","2") gives {a=1, b=2}; a repeated key keeps
        // its last value.
        for (int i = 0; i < args.length; i += 2) {
            map.put(args[i], args[i + 1]);
        }
        DebugLog.logInfo("[友盟统计] --->", category, id, map);
        MobclickAgent.onEvent(context, id, map);
    }

    public static void trackCategoryEventArrays(String category, Context context, String id,String[] key,String[] value){
        if (context == null) {
            Logger.warn("[MobclickAgentProxy:84-onEvent]:[友盟统计-错误]---> context = null");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Iterates by key.length, so value needs at least that many entries or indexing throws; a
        // repeated key keeps its last value.
        for(int i = 0; i<key.length;i++){
            map.put(key[i],value[i]);
        }
        DebugLog.logInfo("[友盟统计] --->", category, id, map);
        MobclickAgent.onEvent(context, id, map);
    }

    //=====================================================================================================
    //把友盟统计监听Event事件按照模块自定义category进行区分
    //把Fragment传入友盟统计事件
    //=====================================================================================================
    /**
     * @param category ：模块category
     * @param fragment ：Fragment
     * @param id       ：事件id
     */
    public static void trackFragmentEvent(String category, Fragment fragment, String id) {
        if (fragment == null) {
            DebugLog.logWarning("[MobclickAgentProxy:76]:[友盟统计-错误]---> ", "fragment = null");
            return;
        }
        // A non-null fragment with no context is still passed on and stopped by
        // trackCategoryEvent's context check.
        trackCategoryEvent(category, fragment.getContext(), id);
    }

    /**
     * @param category ：模块category
     * @param fragment ：Fragment
     * @param id       ：事件id
     * @param value    ：每次事件对应的自定义文本
     */
    public static void trackFragmentEventPair(String category, Fragment fragment, String id, String value) {
        if (fragment == null) {
            DebugLog.logWarning("[MobclickAgentProxy:91]:[友盟统计-错误]--->", "fragment = null");
            return;
        }
        trackCategoryEventPair(category, fragment.getContext(), id, value);
    }

    /**
     * @param category ：模块category
     * @param fragment ：Fragment
     * @param id       ：事件id
     * @param map      ：传入的 keyvalue的自定义map
     */
    public static void trackFragmentEventMap(String category, Fragment fragment, String id, Map<String, String> map) {
        if (fragment == null) {
            DebugLog.logWarning("[MobclickAgentProxy:110]:[友盟统计-错误]---> ", "fragment = null");
            return;
        }
        trackCategoryEventMap(category, fragment.getContext(), id, map);
    }

    /**
     * 键值可变对
     *
     * @param category ：模块category
     * @param fragment ：Fragment
     * @param id       ：事件id
     * @param args     ：事件keyValue可变map
     */
    public static void trackFragmentEventVarargs(String category, Fragment fragment, String id, String... args) {
        if (fragment == null) {
            Logger.warn("[MobclickAgentProxy:84-onEvent]:[友盟统计-错误]---> context = null");
            return;
        }
        // Unlike the other Fragment forms this passes getActivity(); a null activity is caught by
        // the delegate's context check, while an odd args count still throws.
        trackCategoryEventVarargs(category, fragment.getActivity(), id, args);
    }

    //=====================================================================================================
    //onEventValue 的 map 与数值统计
    //=====================================================================================================
    /**
     * @param context ： Context
     * @param id      ：事件id
     * @param map     ：传入的 keyvalue的自定义map
     * @param value   ：传入的 本次事件对应的 数值
     */
    public static void trackEventValue(Context context, String id, Map<String, String> map, int value) {
        if (context == null) {
            Logger.warn("[MobclickAgentProxy:67-onEventValue]:[友盟统计-错误]---> context = null");
            return;
        }
        Logger.info("[MobclickAgentProxy] [onEventValue] 友盟统计 id : %s , value = %s , map = %s", id, value, map);
        // Sends the map together with a numeric value for this one occurrence of the event.
        MobclickAgent.onEventValue(context, id, map, value);
    }

}
