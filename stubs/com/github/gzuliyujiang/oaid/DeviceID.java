// Stand-in for Android_CN_OAID 4.x (com.github.gzuliyujiang.oaid.DeviceID). The OAID comes from the
// phone makers' identifier services (MSA and vendor providers), which are not on this machine: getOAID
// answers through the getter's error callback.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        if (getter == null) {
            return;
        }
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
