package com.seldeno.picent.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.log.core.Logger;

/**
 * Notes when the screen comes on while the home screen is open.
 */
public class ScreenOnReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Logger.debug("[ScreenOnReceiver] screen on");
        }
    }
}
