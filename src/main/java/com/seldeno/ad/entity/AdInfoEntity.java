/*
 * Serializable holder for the content of one ad: title, description, icon and image URLs, button
 * text, package name and landing URL. Setters store values as given, while every getter returns an
 * empty string in place of null, so callers can bind the text without null checks.
 */
package com.seldeno.ad.entity;

import java.io.Serializable;

/**
 * 各种广告位实际的数据
 */
public class AdInfoEntity implements Serializable {

    /**
     * Fixed serial version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1870345385254949290L;
    private String adTitle;
    private String adDesc;
    private String adIconUrl;
    private String adImageUrl;

    private String adButtonText;

    private String adPackageName;
    private String adLandingUrl;


    /**
     * Null is read back as an empty string, although the field itself may still hold null.
     */
    public String getAdButtonText() {
        return adButtonText == null ? "" : adButtonText;
    }

    public String getAdPackageName() {
        return adPackageName == null ? "" : adPackageName;
    }

    public String getAdLandingUrl() {
        return adLandingUrl == null ? "" : adLandingUrl;
    }

    public String getAdTitle() {
        return adTitle == null ? "" : adTitle;
    }

    public String getAdDesc() {
        return adDesc == null ? "" : adDesc;
    }

    public String getAdIconUrl() {
        return adIconUrl == null ? "" : adIconUrl;
    }

    public String getAdImageUrl() {
        return adImageUrl == null ? "" : adImageUrl;
    }

    public void setAdButtonText(String adButtonText) {
        this.adButtonText = adButtonText;
    }

    public void setAdPackageName(String adPackageName) {
        this.adPackageName = adPackageName;
    }

    public void setAdLandingUrl(String adLandingUrl) {
        this.adLandingUrl = adLandingUrl;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }
}
