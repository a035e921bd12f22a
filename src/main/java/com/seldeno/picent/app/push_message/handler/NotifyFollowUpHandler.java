/*
 * Opens an activity named in a JSON command and passes its params as string extras. If the named
 * activity is already in front it does nothing, except for the main activity. The main activity's
 * params are also stored in UmengLifecycles.pushExtra, whether it is in front or no activity is
 * tracked at all.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.picent.app.lifecycle.UmengLifecycles;
import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;

import lib.log.core.Logger;

import java.util.Iterator;
import java.util.Map;

/**
 * 指定activity 的通知消息处理器
 *
 */
@Deprecated
public class NotifyFollowUpHandler implements IMessageHandler {

    /**
     * Fully qualified name compared case-insensitively with the command target; the main activity
     * is the only target relaunched even when it is already in front.
     */
    private String mainActivityClassName = "com.seldeno.picent.mvp.ui.activity.MainActivity2";

    /**
     * 传递参数
     */
    private void bindParams(Intent intent, Map<String, String> params) {
        if (intent == null) {
            return;
        }

        // Entries whose key or value is null or empty are skipped, so a params map of {tab: "",
        // id: "5"} adds only the id extra.
        if (params == null || params.isEmpty()) {
            return;
        }


        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (iterator == null) {
            return;
        }

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();

            String key = entry.getKey();
            String value = entry.getValue();

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            intent.putExtra(key, value);


        }
    }

    @Override
    public void handleMessage(Context context, Object content) {
        // Content is parsed from its toString form, so it is expected to be a JSON string with
        // activity and params keys.
        Gson gson = ArmsUtils.obtainAppComponentFromContext(context).gson();

        if (gson == null) {
            Logger.debug("[NotifyFollowUpHandler] gson obtain fail!");
            return;
        }

        if (content == null) {
            Logger.debug("[NotifyFollowUpHandler] content can not be null!");
            return;
        }

        Command command = gson.fromJson(content.toString(), Command.class);
        if (command == null) {
            Logger.debug("[NotifyFollowUpHandler] command json Conversion fail!");
            return;
        }

        if (TextUtils.isEmpty(command.activity)) {
            Logger.debug("[NotifyFollowUpHandler] activity can not be null!");
            return;
        }

        if (AppManager.getAppManager().getCurrentActivity() != null) {

            // Builds the front activity's full name by prefixing the package to its local class
            // name, so mvp.ui.activity.MainActivity2 becomes
            // com.seldeno.picent.mvp.ui.activity.MainActivity2.
            String currentActivity = "com.seldeno.picent." + AppManager.getAppManager().getCurrentActivity().getLocalClassName();
            // Reopening the activity the user already sees is skipped, except for the main
            // activity.
            if (currentActivity.equalsIgnoreCase(command.activity) && !command.activity.equalsIgnoreCase(mainActivityClassName)) {
                Logger.debug("[NotifyFollowUpHandler] activity is the current Activity!");
                return;
            } else if (currentActivity.equalsIgnoreCase(command.activity) && command.activity.equalsIgnoreCase(mainActivityClassName)) {
                UmengLifecycles.pushExtra = command.params;
            }
        } else {
            // When no activity is tracked, params for the main activity are likewise kept in
            // pushExtra before launching.
            if (command.activity.equalsIgnoreCase(mainActivityClassName)) {
                UmengLifecycles.pushExtra = command.params;
            }
        }

        Intent intent = new Intent();
        // setClassName resolves the target inside the context's own package. NEW_TASK is set
        // unconditionally because the context need not be an Activity.
        intent.setClassName(context, command.activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bindParams(intent, command.params);

        context.startActivity(intent);
    }

    /**
     * 指定需要跳转的 Activity
     * <p>
     * 可能会传递需要的参数
     */
    public static class Command {
        /**
         * Holds the fully qualified class name to launch; params become string extras on the
         * intent.
         */
        private String activity;

        private Map<String, String> params;

        public String getActivity() {
            return activity;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }
    }
}
