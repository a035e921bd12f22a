/*
 * Handles id 12 by asking an on-screen component to switch fragments. The content is parsed for a
 * fragmentTag, and that tag is posted on the EventBus; each failed check only logs and returns.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;

import lib.log.core.Logger;

import org.simple.eventbus.EventBus;

/**
 * 跳转 fragment 消息处理器
 *
 */
public class TurnFragmentHandler implements IMessageHandler {

    private static class Bean {
        private String fragmentTag;

        public String getFragmentTag() {
            return fragmentTag;
        }

        public void setFragmentTag(String fragmentTag) {
            this.fragmentTag = fragmentTag;
        }
    }

    @Override
    public void handleMessage(Context context, Object content) {
        Gson gson = ArmsUtils.obtainAppComponentFromContext(context).gson();

        if (gson == null) {
            Logger.debug("[TurnFragmentHandler] gson obtain fail!");
            return;
        }

        if (content == null) {
            Logger.debug("[TurnFragmentHandler] content can not be null!");
            return;
        }

        // Content is parsed from its toString form, so it is expected to be a JSON string such as
        // {"fragmentTag":"home"}, and fragmentTag must be non-empty.
        Bean bean = gson.fromJson(content.toString(), Bean.class);
        if (bean == null) {
            Logger.debug("[TurnFragmentHandler] bean json Conversion fail!");
            return;
        }

        if (TextUtils.isEmpty(bean.getFragmentTag())) {
            Logger.debug("[TurnFragmentHandler] fragmentTag can not be null!");
            return;
        }

        // Posts the integer 1 with the fragment tag as the event tag, so only subscribers
        // registered for that tag receive it.
        EventBus.getDefault().post(1, bean.getFragmentTag());
    }
}
