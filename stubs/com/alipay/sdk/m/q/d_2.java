package com.alipay.sdk.m.q;

import android.util.Log;

import app.client.sdk.api.UpdateThrottle;

/**
 * Stand-in for the Alipay SDK's internal trace class that the code calls as com.alipay.sdk.m.q.d_2
 * (no class of that shape in the served alipaysdk-android 15.8.x): it keeps the one result listener
 * (b), hands it results (a) and logs exceptions (e).
 */
public final class d_2 {

    private static final String TAG = "AlipaySdk";

    private static UpdateThrottle.UpdateListener listener;

    private d_2() {
    }

    /** Registers the listener that hears each result; a later call replaces it. */
    public static void b(UpdateThrottle.UpdateListener signal) {
        listener = signal;
    }

    /** Hands a result to the registered listener, if any. */
    public static void a(String result) {
        UpdateThrottle.UpdateListener l = listener;
        if (l != null) {
            l.onResult(result);
        }
    }

    /** Logs an exception. */
    public static void e(Throwable ex) {
        Log.e(TAG, String.valueOf(ex), ex);
    }
}
