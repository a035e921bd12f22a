/*
 * Receives broadcasts and only passes each receiver, context and intent to the Sensors Data push
 * auto-track helper.
 */
package com.example.wxclear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class WxNotifyRefrshReceiver extends BroadcastReceiver {
    public static int unsetValue = -2;
    public static String refreshAction = "wx_refresh_action";
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    }
}
