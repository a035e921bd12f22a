// Stand-in for LiteCommon 1.x: the main-thread helper (com.litesuits.common.c, minified to m);
// b(runnable) runs it on the main thread.
package com.litesuits.common.c;

import android.os.Handler;
import android.os.Looper;

public final class m {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private m() {
    }

    public static void b(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
