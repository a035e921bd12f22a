package com.seldeno.adlibrary.load;

import android.content.Context;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads of one request from one network. A loader reports exactly once, through
 * onLoaded or onFailed; loaded ads go into the AdManager's cache before the listener hears of
 * them.
 */
public abstract class BaseAdLoader {
    protected final AdParam adParam;
    private AdLoadListener loadListener;

    public BaseAdLoader(AdParam adParam) {
        this.adParam = adParam;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Starts the request; runs on the main thread.
     */
    public final void load(Context context) {
        if (loadListener != null) {
            loadListener.onAdLoadStart(adParam);
        }
        if (context == null) {
            onFailed("context = null");
            return;
        }
        request(context);
    }

    protected abstract void request(Context context);

    protected void onLoaded(List<?> ads) {
        List<AggAd> aggAds = new ArrayList<>();
        if (ads != null) {
            for (Object ad : ads) {
                if (ad != null) {
                    aggAds.add(new AggAd(ad, adParam));
                }
            }
        }
        if (aggAds.isEmpty()) {
            onFailed("加载成功,但是没有数据");
            return;
        }
        int count = AdManager.getInstance().putAds(adParam, aggAds);
        if (loadListener != null) {
            loadListener.onAdLoaded(adParam, count);
        }
    }

    protected void onFailed(String msg) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adParam, msg);
        }
    }
}
