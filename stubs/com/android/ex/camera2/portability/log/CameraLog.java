// Stand-in for the logging of the AOSP camera portability library (com.android.ex.camera2.portability
// .debug.Log, called CameraLog here): tag and message to android.util.Log.
package com.android.ex.camera2.portability.log;

import android.util.Log;

public class CameraLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
