package com.seldeno.ad;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.core.model.AdInfo;
import com.seldeno.ad.entity.AdConfig;
import com.seldeno.ad.entity.AdObject;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdCloseListener;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdRenderListener;
import com.seldeno.ad.listener.AdShowListener;
import com.seldeno.ad.listener.AdStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad request over a list of ad positions, run by an AdSlot2: the request loads the positions'
 * configurations in the chosen mode and shows the first ad that loads in the container. The
 * listeners hear the outcome: a load result or a failure, the render, show, click and close.
 */
public class AdRequester {

    private final AdSlot2 slot;

    private AdRequester(Builder builder) {
        final RequestListener requestListener = builder.requestListener;
        final AdRenderListener renderListener = builder.renderListener;
        final AdShowListener showListener = builder.showListener;
        final AdCloseListener closeListener = builder.closeListener;
        AdSlot2.AdBuilder slotBuilder = new AdSlot2.AdBuilder(builder.context)
                .setAdCode(builder.adKey)
                .setLoadMode(builder.requestMode)
                .setTimeouts(builder.timeouts)
                .setDelayTimes(builder.delays)
                .setAdConfigs(builder.configs)
                .setLayoutId(builder.layoutId)
                .setContainer(builder.container)
                .setListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 slot, AbstractAdAdapter ad) {
                        if (requestListener != null) {
                            requestListener.onSuccess(AdRequester.this, new AdInfo(ad));
                        }
                    }

                    @Override
                    public void onError(int code, String msg, String adCode) {
                        if (requestListener != null) {
                            requestListener.onFailure(code, adCode, msg);
                        }
                    }
                })
                .setViewListener(new AdDataListener() {
                    @Override
                    public void onDataReady(NativeAdViews views, AbstractAdAdapter adapter) {
                        if (renderListener != null) {
                            renderListener.onRender(new AdObject(views), new AdInfo(adapter));
                        }
                    }
                })
                .setShowCallback(new AdEventListener() {
                    @Override
                    public void onAdShown(AbstractAdAdapter adapter) {
                        if (showListener != null) {
                            showListener.onShow(new AdInfo(adapter));
                        }
                    }

                    // AdSlot2 reports this event as the ad's click.
                    @Override
                    public void onAdClosed(AbstractAdAdapter adapter) {
                        if (showListener != null) {
                            showListener.onClick(new AdInfo(adapter));
                        }
                    }
                })
                .setShowListener(new AdErrorListener() {
                    @Override
                    public void onAdReady(AbstractAdAdapter adapter) {
                    }

                    // An ad that loaded but could not be shown ends the request as a failure.
                    @Override
                    public void onAdError(AbstractAdAdapter adapter, String message) {
                        if (requestListener != null) {
                            requestListener.onFailure(-1, builder.adKey, message);
                        }
                    }
                })
                .setCloseListener(new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter adapter, boolean loaded) {
                        if (closeListener != null) {
                            closeListener.onClose(new AdInfo(adapter), loaded);
                        }
                    }
                });
        slot = slotBuilder.build();
    }

    /** Loads the positions and shows the first ad that loads. */
    public void request() {
        slot.loadAdWithCheck();
    }

    public boolean hasAd() {
        return slot.hasAd();
    }

    public interface RequestListener {
        void onSuccess(AdRequester requester, AdInfo topInfo);

        void onFailure(int errno, String detail, String errMsg);
    }

    /**
     * Collects a request's settings. The context must be the Activity that shows the ad. The
     * positions become configurations through resolveConfigs, which subclasses that know where
     * the configurations are stored override; by default no position has one, and the request
     * then fails with "no ad configuration".
     */
    public static class Builder {

        protected final Context context;
        private String adKey;
        private int requestMode = 2;
        private int[] timeouts;
        private int[] delays;
        private List<AdConfig> configs = new ArrayList<>();
        @LayoutRes
        private int layoutId;
        private ViewGroup container;
        private RequestListener requestListener;
        private AdRenderListener renderListener;
        private AdShowListener showListener;
        private AdCloseListener closeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdKey(String adKey) {
            this.adKey = adKey;
            return this;
        }

        /** 1 loads the positions one after another, 2 all at once (as AdSlot2's load mode). */
        public Builder setRequestMode(int requestMode) {
            this.requestMode = requestMode;
            return this;
        }

        /** One timeout per position, in milliseconds. */
        public Builder setTimeouts(int... timeouts) {
            this.timeouts = timeouts;
            return this;
        }

        /** One start delay per position, in milliseconds. */
        public Builder setDelays(int... delays) {
            this.delays = delays;
            return this;
        }

        public Builder setPositionIds(ArrayList<String> positionIds) {
            configs = new ArrayList<>(resolveConfigs(positionIds));
            return this;
        }

        protected List<? extends AdConfig> resolveConfigs(List<String> positionIds) {
            return new ArrayList<AdConfig>();
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setRequestListener(RequestListener requestListener) {
            this.requestListener = requestListener;
            return this;
        }

        public Builder setRenderListener(AdRenderListener renderListener) {
            this.renderListener = renderListener;
            return this;
        }

        public Builder setShowListener(AdShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setCloseListener(AdCloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public AdRequester build() {
            return new AdRequester(this);
        }
    }
}
