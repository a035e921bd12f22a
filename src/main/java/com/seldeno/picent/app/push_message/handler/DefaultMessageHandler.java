/*
 * Fallback for unrecognised message ids: it starts nothing and only writes the content to the
 * debug log.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;

import com.seldeno.picent.app.utils.DebugLog;

/**
 * 默认的信息处理
 */
public class DefaultMessageHandler implements IMessageHandler {

    @Override
    public void handleMessage(Context context, Object content) {
        DebugLog.logInfo("[DefaultMessageHandler:22]:[handleMessage]---> 配置功能", "配置错误:" + content);
    }
}
