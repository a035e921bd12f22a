/*
 * Limits a refresh to one run per 600 seconds of the elapsed-realtime clock: tryRefresh
 * initializes DeviceStats on every call, compares the current second count with the shared static
 * lastRunSeconds, and only on a pass stores the new time and calls LogUploader.upload.
 */
package app.client.sdk.api;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.sdk.m.q.d_2;

import app.client.sdk.core.device.DeviceStats;
import app.client.sdk.core.upload.LogUploader;

public class UpdateThrottle {

    public static long lastRunSeconds;

    public static void registerListener(UpdateListener signal) {
        d_2.b(signal);
    }

    public static boolean tryRefresh(Context context) {
        try {
            DeviceStats.getInstance().init(context);
            long currentSeconds = SystemClock.elapsedRealtime() / 1000;
            // run at most once every ten minutes
            if (currentSeconds - lastRunSeconds < 600) {
                return false;
            } else {
                // Stored before the upload, so an upload that throws still blocks another try for
                // 600 seconds.
                lastRunSeconds = currentSeconds;

                LogUploader.upload(context);

                return true;
            }
        } catch (Exception ex) {
            d_2.e(ex);
        }
        return false;
    }

    public interface UpdateListener {
        void onResult(String result);
    }
}
