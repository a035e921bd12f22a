/*
 * Handles id 16 by opening a URL from the message content in another app through an ACTION_VIEW
 * intent. It first checks that Gson, the content and a non-empty URL are present, and only logs
 * and returns when one is missing.
 */
package com.seldeno.picent.app.push_message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;

import lib.log.core.Logger;

public class OtherWebViewHandler implements IMessageHandler {
    @Override
    public void handleMessage(Context context, Object content) {
        Gson gson = ArmsUtils.obtainAppComponentFromContext(context).gson();

        if (gson == null) {
            Logger.debug("[OtherWebViewHandler] gson obtain fail!");
            return;
        }

        if (content == null) {
            Logger.debug("[OtherWebViewHandler] content can not be null!");
            return;
        }

        // Content is serialised back to JSON and then parsed into Command, so a nested JSON object
        // left from the outer parse can be read field by field.
        Command command = gson.fromJson(gson.toJson(content), Command.class);
        if (command == null) {
            Logger.debug("[OtherWebViewHandler] command json Conversion fail!");
            return;
        }

        if (TextUtils.isEmpty(command.getUrl())) {
            Logger.debug("[OtherWebViewHandler] url can not be null!");
            return;
        }

        // Uri.parse does no validation. If no app can handle the URL, startActivity throws, and
        // the manager's catch absorbs it.
        Uri uri = Uri.parse(command.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class Command {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
