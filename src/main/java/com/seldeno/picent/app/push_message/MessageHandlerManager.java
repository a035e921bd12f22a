/*
 * Turns a raw push payload or JS bridge string into an action. It parses the JSON into
 * CustomMessage, asks MessageHandlerFactory for the handler matching the id, and hands that
 * handler the content. Every exception inside the try block, from parsing or from the handler, is
 * caught and reported as a debug toast and a log line.
 */
package com.seldeno.picent.app.push_message;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.picent.app.push_message.handler.IMessageHandler;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ToastUtil;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.umeng.message.entity.UMessage;

public class MessageHandlerManager {

    /**
     * Umeng messages carry their JSON in the custom field; this dereference happens before the try
     * block of the overload below.
     */
    public static void handleMessage(Context context, UMessage uMessage) {
        handleMessage(context, uMessage.custom);
    }

    /**
     * 信息区分处理
     *
     * @param context
     * @param message 使用{@link Gson#fromJson(String, Class)} 转换成{@link CustomMessage} 对象
     */
    public static void handleMessage(Context context, String message) {
        CustomMessage cm;
        try {
            // Null or empty input is turned into an exception so it ends in the same catch as
            // malformed JSON.
            if (TextUtils.isEmpty(message)) {
                throw new IllegalArgumentException("message can not be empty");
            }

            // Uses the app-wide Gson from the ArmsUtils component rather than a new instance.
            Gson gson = ArmsUtils.obtainAppComponentFromContext(context).gson();
            cm = gson.fromJson(message, CustomMessage.class);
            // Gson yields null for input such as the JSON literal null, which is treated as a
            // failed conversion.
            if (cm == null) {
                throw new IllegalArgumentException("message conversion failed");
            }
            IMessageHandler messageHandler = MessageHandlerFactory.create(cm.getId());
            // Exceptions thrown by the handler, such as a failed startActivity, are also caught
            // below, so they never reach the caller.
            messageHandler.handleMessage(context, cm.getContent());
        } catch (Exception e) {
            ToastUtil.showDebugToast(context, "json配置错误");
            DebugLog.logInfo("[MessageHandlerManager:51]:[handleMessage]---> 配置功能", "json配置错误:" + e.getMessage());
        }


    }

}
