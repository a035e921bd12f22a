/*
 * Turns the content into JSON, reads it with the app's Gson and builds an explicit intent for the
 * named class. It then starts that activity. A failure at any step logs and returns without
 * throwing.
 */
package com.seldeno.picent.app.push_message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;

import java.util.Map;

import lib.log.core.Logger;

/**
 * Opens the activity named in the command ({"activity": class name, "params": {…}}), handing the
 * params to it as string extras; e.g. the template detail screens for a shared template.
 */
public class OpenActivityHandler implements IMessageHandler {

    @Override
    public void handleMessage(Context context, Object content) {
        if (content == null) {
            Logger.debug("[OpenActivityHandler] content can not be null!");
            return;
        }
        Gson gson = ArmsUtils.obtainAppComponentFromContext(context).gson();
        // A String is taken as JSON as it is. Any other object, such as a map from the outer
        // message, is serialized first, so both shapes reach the same parse.
        String json = content instanceof String ? (String) content : gson.toJson(content);
        NotifyFollowUpHandler.Command command;
        try {
            command = gson.fromJson(json, NotifyFollowUpHandler.Command.class);
        } catch (Exception e) {
            Logger.debug("[OpenActivityHandler] command json Conversion fail!");
            return;
        }
        if (command == null || TextUtils.isEmpty(command.getActivity())) {
            Logger.debug("[OpenActivityHandler] activity can not be null!");
            return;
        }
        Intent intent = new Intent();
        // Resolving the class name against the context's package means only this app's own classes
        // can be opened.
        intent.setClassName(context, command.getActivity());
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Map<String, String> params = command.getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with an empty key or a null value are skipped:
                // {"id":"7","":"x","t":null} adds only id=7.
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
        }
        try {
            // A class that is not a declared activity throws here, and the error is logged
            // instead.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.exception("[OpenActivityHandler] cannot open " + command.getActivity(), e);
        }
    }
}
