package com.seldeno.adlibrary;

import android.util.Log;

import com.seldeno.ad.AdApplication;
import com.seldeno.adlibrary.bean.AdParam;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.load.BaseAdLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * The ad library's cache: loaded ads wait here, per ad type and ad code, until a platform takes
 * them. Cached ads expire after 30 minutes, as the networks' ads do.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final long EXPIRE_TIME = 30 * 60 * 1000L;

    private static volatile AdManager instance;

    private final Map<String, LinkedList<AggAd>> cache = new HashMap<>();

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    private static String key(int adType, String adsCode) {
        return adType + "_" + adsCode;
    }

    /**
     * @param removeExpired drop ads older than 30 minutes before answering
     */
    public synchronized boolean hasCachedAd(int adType, String adsCode, boolean removeExpired) {
        LinkedList<AggAd> ads = cache.get(key(adType, adsCode));
        if (ads == null) {
            return false;
        }
        if (removeExpired) {
            long now = System.currentTimeMillis();
            Iterator<AggAd> iterator = ads.iterator();
            while (iterator.hasNext()) {
                if (now - iterator.next().getLoadTime() > EXPIRE_TIME) {
                    iterator.remove();
                }
            }
        }
        return !ads.isEmpty();
    }

    /**
     * Takes the oldest cached ad, or null.
     */
    public synchronized AggAd getAd(int adType, String adsCode) {
        LinkedList<AggAd> ads = cache.get(key(adType, adsCode));
        return ads == null ? null : ads.poll();
    }

    /**
     * Adds loaded ads and returns how many are cached for their type and code.
     */
    public synchronized int putAds(AdParam adParam, Iterable<AggAd> aggAds) {
        String key = key(adParam.getAdType(), adParam.getAdsCode());
        LinkedList<AggAd> ads = cache.get(key);
        if (ads == null) {
            ads = new LinkedList<>();
            cache.put(key, ads);
        }
        for (AggAd aggAd : aggAds) {
            ads.add(aggAd);
        }
        return ads.size();
    }

    /**
     * Drops every cached ad of the code, whatever its type.
     */
    public synchronized void clearAds(String adsCode) {
        Iterator<String> keys = cache.keySet().iterator();
        while (keys.hasNext()) {
            if (keys.next().endsWith("_" + adsCode)) {
                keys.remove();
            }
        }
    }

    /**
     * Starts the loader with the application context; call on the main thread.
     */
    public void loadAd(BaseAdLoader loader) {
        Log.d(TAG, "loadAd " + loader.getAdParam());
        loader.load(AdApplication.getApplication());
    }

    public void recordShow(AggAd aggAd) {
        if (aggAd != null) {
            Log.d(TAG, "show " + aggAd.getAdParam());
        }
    }

    public void recordClick(AggAd aggAd) {
        if (aggAd != null) {
            Log.d(TAG, "click " + aggAd.getAdParam());
        }
    }
}
