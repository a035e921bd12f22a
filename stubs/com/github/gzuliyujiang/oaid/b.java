// Stand-in for Android_CN_OAID 4.x: DeviceID under the app's minified name com.github.gzuliyujiang.oaid.b.
// The OAID comes from the phone makers' identifier services (MSA and vendor providers), which are not
// on this machine: l(context, getter) = getOAID answers through the getter's error callback.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class b {

    private b() {
    }

    public static void l(Context context, d_2 getter) {
        if (getter == null) {
            return;
        }
        getter.b(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
