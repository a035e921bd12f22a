// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served. It answers as a network with no
// ad to show: every load fails through the caller's onNoAD/onError callback. No keys, no network.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/** Runs a "no ad" answer on the main thread, after the current call returns, as the network's callbacks come. */
public final class NoAd {
    private NoAd() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
