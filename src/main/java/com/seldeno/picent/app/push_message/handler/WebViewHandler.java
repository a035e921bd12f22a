/*
 * Handles id 11 by opening the in-app WebView screen with a URL and title taken from the content.
 * It first checks that Gson, the content and a non-empty URL are present; each failed check only
 * logs and returns.
 */
package com.seldeno.picent.app.push_message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.picent.mvp.ui.activity.WebViewActivity;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;

import lib.log.core.Logger;

/**
 * webview 外搭
 *
 */
public class WebViewHandler implements IMessageHandler {

    @Override
    public void handleMessage(Context context, Object content) {
        Gson gson = ArmsUtils.obtainAppComponentFromContext(context).gson();

        if (gson == null) {
            Logger.debug("[WebViewHandler] gson obtain fail!");
            return;
        }

        if (content == null) {
            Logger.debug("[WebViewHandler] content can not be null!");
            return;
        }

        // Serialising the content back to JSON lets a nested object from the outer message parse
        // be read as Command, for example {"url":"...","title":"Help"}.
        Command command = gson.fromJson(gson.toJson(content),Command.class);
        if (command == null) {
            Logger.debug("[WebViewHandler] command json Conversion fail!");
            return;
        }

        if (TextUtils.isEmpty(command.getUrl())) {
            Logger.debug("[WebViewHandler] url can not be null!");
            return;
        }
        // Title may be null; only the url is checked before launching.
        Intent intent = WebViewActivity.newIntentWithTitle(context, command.getUrl(), command.getTitle());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Gson fills these fields by name from the url and title keys of the content.
     */
    public static class Command {
        private String url;

        private String title;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
