// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served. It answers as a network with no
// ad to show: every load fails through the caller's onNoAD/onError callback. No keys, no network.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int channel;

    public static void setChannel(int value) {
        channel = value;
    }

}
