/*
 * Sends analytics events through MobclickAgent and attaches push tags through PushAgent's
 * TagManager. Every event helper ends in logEvent, which turns alternating key/value varargs into
 * a string map and sends a plain event when no pairs are given. The new/old variants ask
 * isFirstRun, which reads a first-run time string stored under KEY_APP_FIRST_RUN_TIME, and add
 * suffixes to the event id so that one call can send two events.
 */
package com.bramerel.recover;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengStats {
    public static void addTags2(Context context, String... tags) {
        // Returns before PushAgent is touched when either the context or the tag array is null.
        if (context == null || tags == null) return;
        TagManager tm = PushAgent.getInstance(context).getTagManager();

        tm.addTags(new TagManager.TCallBack() {
            @Override
            @SuppressLint("LogNotTimber")
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                String str = isSuccess ? "添加标签成功：" : "添加标签失败：";
                str += Arrays.toString(tags);
            }
        }, tags);
    }


    public static void onEvent(Context context, String id, Object... args) {
        logEvent("", context, id, args);
    }

    public static void logEvent(String keyPre, Context context, String id, Object... args) {
        int remainder = args.length % 2;
        Map<String, Object> maps = new HashMap<>();
        JSONObject jsonObj = new JSONObject();
        // Arguments are read as alternating pairs: each even index must hold a String key and the
        // next index holds its value. For example, ("page", "home", "count", 3) gives {page=home,
        // count=3}.
        for (int i = 0; i < args.length; i += 2) {
            String key = (String) args[i];
            // String.valueOf stores a null value as "null" instead of failing, and a repeated key
            // keeps only its last value.
            String value = String.valueOf(args[i + 1]);
            maps.put(key, value);
            try {
                jsonObj.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no pairs, the event is sent without attributes, so an empty map is never passed to
        // onEventObject.
        if (maps.isEmpty()) {
            //Umeng
            MobclickAgent.onEvent(context, id);
        } else {
            MobclickAgent.onEventObject(context, id, maps);
        }

        String umsg = maps.isEmpty() ? "" : "\n友盟统计:" + (context == null ? "错误" : maps);
        String smsg = (jsonObj.length() > 0 || !maps.isEmpty()) ? "\n神策统计:" + jsonObj : "";

        if (args.length <= 0) {
            String log = keyPre + "..." + id;
        } else {
            String log = keyPre + "..." + id + "..." + umsg + "..." + smsg;
        }
    }

    public static void logFragmentEvent(String keyPre, Fragment fragment, String id, Object... args) {
        // No event is sent when fragment.getActivity() returns null.
        if (fragment.getActivity() == null) return;
        logEvent(keyPre, fragment.getActivity(), id, args);
    }

    /**
     * 用于测试事件 是不是第一次运行才统计的
     */
    public static void logEventIfNew(String keyPre, Context context, String id, Object... args) {
        if (isFirstRun(context)) {
            logEvent(keyPre, context, id, args);
        }
    }

    /**
     * 新用户和老用户都统计, 默认的工具
     */
    public static void logEventAll(Context context, String id, Object... args) {
        logEventNewAndAll("", context, id, args);
    }


    /**
     * 新用户用id_nu，所有用户用id_all
     */
    public static void logEventNewAndAll(String keyPre, Context context, String id, Object... args) {

        if (isFirstRun(context)) {
            // For a first-run user, "share" is sent both as "share_nu" here and as "share_all"
            // below; other users get only "share_all".
            logEvent(keyPre + "_新", context, id + "_nu", args);
        }
        logEvent(keyPre + "_全部", context, id + "_all", args);
    }


    /**
     * 新用户用id2_nu，老用户用id2_ou，新老用户共用id2
     */
    public static void logEventBoth(Context context, String id2, Object... args) {
        logEventVersioned("", context, id2, args);
    }

    public static void logEventVersioned(String keyPre, Context context, String id2, Object... args) {
        // isFirstRun is read once, so the suffix and the log prefix always agree within one call.
        boolean firstRun = isFirstRun(context);
        String postFix = firstRun ? "_nu" : "_ou";
        String preFix = firstRun ? "_新" : "_老";

        String id = id2 + postFix;
        String key = keyPre + preFix;
        // Two events always go out: the suffixed one, for example "open_nu" or "open_ou", and the
        // bare id2 "open" on the next line.
        logEvent(key, context, id, args);
        logEvent(keyPre, context, id2, args);
    }

    public static void logFragmentVersioned(String keyPre, Fragment fragment, String id, Object... args) {
        // This one takes its context from getContext, whereas logFragmentEvent uses getActivity().
        logEventVersioned(keyPre, fragment.getContext(), id, args);
    }

    public static boolean isFirstRun(Context context) {
        // Counts as a first run when DateUtils2.isTodayString accepts the stored first-run time
        // string.
        return DateUtils2.isTodayString(com.jess.arms.utils.DataHelper.getStringSF(context, "KEY_APP_FIRST_RUN_TIME"));
    }


    /**
     * Tag names meant for addTags2.
     */
    public static class TagConstants {
        public static final String TAG = "UMTag";
        public static final String USED_VIDEO_EDIT = "使用了视频剪辑的用户";
        public static final String FINISHED_VIDEO_EDIT = "完成了视频剪辑的用户";

    }
}
