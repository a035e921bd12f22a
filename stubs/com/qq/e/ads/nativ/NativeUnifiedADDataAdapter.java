// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served. It answers as a network with no
// ad to show: every load fails through the caller's onNoAD/onError callback. No keys, no network.
package com.qq.e.ads.nativ;

/** No instance is ever handed out: every load fails with "no ad". */
public interface NativeUnifiedADDataAdapter extends NativeUnifiedADData {

    interface AppMiitInfo {
        String getAppName();

        String getAuthorName();
    }

    interface AdData {
        AppMiitInfo getAppMiitInfo();
    }

    AdData getAdData();
}
