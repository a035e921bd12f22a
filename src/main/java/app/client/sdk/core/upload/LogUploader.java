package app.client.sdk.core.upload;

import android.content.Context;

import com.alipay.sdk.m.q.d_2;

import app.client.sdk.core.device.DeviceStats;

/**
 * Sends the SDK's log report. This build has no log server, so the report (the device facts and
 * the time) goes to the listener registered through UpdateThrottle.registerListener.
 */
public final class LogUploader {

    private LogUploader() {
    }

    public static void upload(Context context) {
        DeviceStats stats = DeviceStats.getInstance();
        stats.init(context);
        d_2.a(stats.describe() + "&time=" + System.currentTimeMillis());
    }
}
