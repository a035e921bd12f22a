/*
 * Handles id 18: when the content is a string it is passed to goToMarket, and any other content,
 * including null, does nothing.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;

import com.seldeno.picent.app.view.ContextKt;

/**
 * 唤起外部应用或市场
 */
public class OpenAppHandler implements IMessageHandler {
    @Override
    public void handleMessage(Context mContext, Object content) {
        if (content instanceof String) {
            String market = (String) content;
            ContextKt.goToMarket(mContext, market);
        }
    }
}
