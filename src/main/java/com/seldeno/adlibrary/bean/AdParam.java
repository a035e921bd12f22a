/*
 * Plain holder of one request's values. create sets the identifiers once, and they have no setters
 * afterwards. adSource, width and height are set separately and stay 0 until then.
 */
package com.seldeno.adlibrary.bean;

/**
 * One request to the ad library: which network (resource), which kind of ad, the network's app
 * and slot ids, and the app's own ad code.
 */
public class AdParam {
    private int resource;
    private int adType;
    private int configId;
    private String appId;
    private String adsId;
    private String adsCode;
    private String extra;
    private int adSource;
    /**
     * Read by CsjExpressAdLoader as the accepted size. CsjNativeAdLoader ignores it.
     */
    private int width;
    private int height;
    /**
     * Only assigned here, so every request asks for one ad.
     */
    private int adCount = 1;

    /**
     * Fields not passed in keep their defaults: adSource, width and height are 0, and adCount is
     * 1.
     */
    public static AdParam create(int resource, int adType, int configId, String appId, String adsId, String adsCode, String extra) {
        AdParam param = new AdParam();
        param.resource = resource;
        param.adType = adType;
        param.configId = configId;
        param.appId = appId;
        param.adsId = adsId;
        param.adsCode = adsCode;
        param.extra = extra;
        return param;
    }

    public int getResource() {
        return resource;
    }

    public int getAdType() {
        return adType;
    }

    public int getConfigId() {
        return configId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdsId() {
        return adsId;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public String getExtra() {
        return extra;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAdCount() {
        return adCount;
    }

    @Override
    public String toString() {
        // Only network, type, slot id and ad code are printed, which keeps the loader's log lines
        // short.
        return "AdParam{resource=" + resource + ", adType=" + adType + ", adsId='" + adsId + "', adsCode='" + adsCode + "'}";
    }
}
