package com.seldeno.picent.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.unionid.UnionIdHttp;
import com.seldeno.next.common.commonutils.DeviceUtils;

/**
 * Below Android N: when a network comes up, asks for the union id again (as the network
 * callback of MainActivity2 does on newer versions).
 */
public class NetWorkStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceUtils.getNetworkType(context) != 0 && !DeviceUtils.isOppo()) {
            UnionIdHttp.requestUnionID();
        }
    }
}
