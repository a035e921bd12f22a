/*
 * Handles id 20 by opening the main screen on its change-face tab; the content is ignored.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;

import com.seldeno.picent.mvp.ui.activity.MainActivity2;

public class ChangeFaceHandler implements IMessageHandler {
    @Override
    public void handleMessage(Context mContext, Object content) {
        MainActivity2.startOnChangeFaceTab(mContext);
    }
}
