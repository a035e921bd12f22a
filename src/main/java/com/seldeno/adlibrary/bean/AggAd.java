package com.seldeno.adlibrary.bean;

/**
 * One loaded ad of any network, kept by the AdManager until it is used: the network's own ad
 * object and the request it answered.
 */
public class AggAd {
    private final Object originAd;
    private final AdParam adParam;
    private final long loadTime;

    public AggAd(Object originAd, AdParam adParam) {
        this.originAd = originAd;
        this.adParam = adParam;
        this.loadTime = System.currentTimeMillis();
    }

    public Object getOriginAd() {
        return originAd;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    public long getLoadTime() {
        return loadTime;
    }
}
