// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served. It answers as a network with
// no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.kwad.sdk.api;

public class SdkConfig {
    private String appId;
    private String appName;
    private boolean showNotification;
    private boolean debug;
    private KsCustomController customController;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            config.customController = controller;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
