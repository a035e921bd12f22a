// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk.api), which is not served. It answers as a network
// with no ad to show: a content-feed request fails through the caller's loadDataError. No keys, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private String appName;
    private String appsid;

    /** Initialisation succeeds: there is nothing to set up. */
    public void init() {
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
