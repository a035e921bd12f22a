/*
 * Holds one ad entry for a template detail list as a BaseTemplateEntity subtype. It carries an ad
 * config record, an AdSlot2 and an untyped ad payload, each kept through plain setters and
 * getters. It reports item type 1, and its title comes from whichever ad the AdSlot2 currently
 * holds.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;

/**
 * [换脸换装详情页广告实体]
 */
public class ChangeFaceTemplateAdEntity extends BaseTemplateEntity {

    private static final long serialVersionUID = -3213098186912433635L;

    private AdConfigDbEntity mAdConfigDbEntity;

    private AdSlot2 mAdHelper;

    private Object adData;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return mAdConfigDbEntity;
    }

    @Override
    public int getItemType() {
        // Fixed value 1 for ad entries; ChangeFaceTemplateEntity returns 0 for template entries.
        return 1;
    }

    public Object getAdData() {
        return adData;
    }

    public AdSlot2 getAdHelper() {
        return mAdHelper;
    }

    public String getTitle() {
        // When no AdSlot2 is set, or it has no current ad, the title is an empty string instead of
        // null.
        if (mAdHelper != null) {
            AbstractAdAdapter curAd = mAdHelper.getCurrentAd();
            if (curAd != null) {
                return curAd.getSourceName();
            }
        }
        return "";
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        mAdConfigDbEntity = adConfigDbEntity;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public void setAdHelper(AdSlot2 adHelper) {
        mAdHelper = adHelper;
    }
}
