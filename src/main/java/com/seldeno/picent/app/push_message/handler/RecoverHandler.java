/*
 * Handles id 19 by opening the photo recovery screen and recording a click event.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.EventTracker;
import com.bramerel.recover.PicRestoreActivity;
import com.jess.arms.integration.AppManager;

/**
 * 相册恢复
 */
public class RecoverHandler implements IMessageHandler {

    @Override
    public void handleMessage(Context context, Object content) {

        Intent intent = new Intent(context, PicRestoreActivity.class);
        // Started through AppManager rather than the given context, so the context is only used to
        // build the intent and to record the event.
        AppManager.getAppManager().startActivity(intent);

        EventTracker.onEvent(context, "photo_recovery_function_click");
    }
}
