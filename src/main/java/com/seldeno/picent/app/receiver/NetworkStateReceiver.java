/*
 * Each broadcast reads the current type from DeviceUtils instead of from the intent, and hands it
 * to the listener given at construction.
 */
package com.seldeno.picent.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.commonutils.DeviceUtils;

/**
 * Tells a screen the network type on every connectivity change (0 none, 1 Wi-Fi, 2 mobile,
 * 3 other).
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkChanged(int netWorkState);
    }

    private final NetworkChangeListener listener;

    public NetworkStateReceiver(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener the receiver does nothing.
        if (listener != null) {
            listener.onNetworkChanged(DeviceUtils.getNetworkType(context));
        }
    }
}
