// Stand-in for LiteCommon 1.x: the main-thread helper HandlerUtil (com.litesuits.common.utils);
// runOnUiThread(runnable) runs it on the main thread.
package com.litesuits.common.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
