package com.seldeno.picent.arch.common.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.entity.AdConfig;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad slot that can fetch its own configs first: with requestConfigFirst, requestAd() loads the
 * configs of the ad codes (AdUtil.loadAdConfigs), tells the config listener, and then loads the
 * ads with them. Without it, it is a plain AdSlot2.
 */
public class AdHelper extends AdSlot2 {

    /**
     * Time allowed for fetching the configs.
     */
    private static final int CONFIG_TIMEOUT = 3000;

    /**
     * Hears the fetched configs (main thread), before the ads are loaded with them.
     */
    public interface AdListener {
        void onSuccess(List<AdConfigDbEntity> adConfigs);

        void onFailure(int code, Throwable throwable);
    }

    private final boolean requestConfigFirst;
    private final String[] adCodes;
    private final AdListener configListener;

    protected AdHelper(Builder builder) {
        super(builder);
        requestConfigFirst = builder.requestConfigFirst;
        adCodes = builder.adCodes;
        configListener = builder.configListener;
    }

    @Override
    public void requestAd() {
        if (!requestConfigFirst || adCodes == null) {
            super.requestAd();
            return;
        }
        AdUtil.loadAdConfigs(context, adCodes, CONFIG_TIMEOUT, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> configs) {
                if (configListener != null) {
                    configListener.onSuccess(configs);
                }
                adConfigs = configs == null ? null : new ArrayList<AdConfig>(configs);
                AdHelper.super.requestAd();
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                DebugLog.logWarning("[AdHelper:requestAd]---> 广告配置获取失败", adCode, code, throwable);
                if (configListener != null) {
                    configListener.onFailure(code, throwable);
                }
            }
        });
    }

    public static class Builder extends AdSlot2.AdBuilder {
        private boolean requestConfigFirst;
        private String[] adCodes;
        private AdListener configListener;

        public Builder(@NonNull Context context) {
            super(context);
        }

        public Builder setRequestConfigFirst(boolean requestConfigFirst) {
            this.requestConfigFirst = requestConfigFirst;
            return this;
        }

        /**
         * The first code is the slot's main code.
         */
        public Builder setAdCodes(String... adCodes) {
            this.adCodes = adCodes;
            if (adCodes != null && adCodes.length > 0) {
                setAdCode(adCodes[0]);
            }
            return this;
        }

        public Builder setListener(AdListener configListener) {
            this.configListener = configListener;
            return this;
        }

        /**
         * Hears the ad load: loaded or failed.
         */
        public Builder setAdLoadListener(AdSlot2.AdListener adLoadListener) {
            super.setListener(adLoadListener);
            return this;
        }

        @Override
        public Builder setTimeouts(int... timeouts) {
            super.setTimeouts(timeouts);
            return this;
        }

        @Override
        public Builder setDelayTimes(int... delayTimes) {
            super.setDelayTimes(delayTimes);
            return this;
        }

        @Override
        public AdHelper build() {
            return new AdHelper(this);
        }
    }
}
