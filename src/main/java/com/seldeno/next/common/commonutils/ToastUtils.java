/*
 * Shows a toast through the stored application context, on the main thread. It runs at once when
 * called on that thread and posts to it otherwise. Without an application instance it does
 * nothing.
 */
package com.seldeno.next.common.commonutils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * Toasts through the application context, from any thread.
 */
public class ToastUtils {

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void showToast(final CharSequence text, final int duration) {
        if (BaseApplication.getAppContext() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getAppContext(), text, duration).show();
            }
        };
        // Toasts must be made on a thread with a looper. Posting to the main looper lets worker
        // threads call this method.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
