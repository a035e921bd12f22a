// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served. It answers as a network with
// no ad to show: every load fails through the caller's onError callback. No keys, no network.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private boolean videoSoundEnable;
    private boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
