/*
 * Handles id 1, the keep-alive push. On devices below Android 8.0 it starts the keep-live manager,
 * and on every device it records an analytics event that the push arrived.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;
import android.os.Build;

import com.seldeno.keeplive.KeepLiveManager;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;

import lib.log.core.Logger;

/**
 * 保活消息处理
 */
public class KeepLiveMessageHandler implements IMessageHandler {
    @Override
    public void handleMessage(Context context, Object content) {
        Logger.debug("[KeepLiveMessageHandler] [handleMessage] 处理保活消息");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            KeepLiveManager.getInstance().start(context);
        }
        UmengAnalyticsProxy.trackEvent(context, "receive_active_push");
    }
}
