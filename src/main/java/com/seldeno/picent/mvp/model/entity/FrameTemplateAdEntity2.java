/*
 * List item for general ads, reported as item type 2. It holds the ad payload, its config and an
 * AdSlot2 whose current ad supplies the title.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;

/**
 * <pre>
 *     desc   : 处理通用广告的实体
 * </pre>
 */
public class FrameTemplateAdEntity2 extends BaseFrameTemplateEntity {
    private static final long serialVersionUID = -3213098186912433635L;

    private Object adData;
    private AdConfigDbEntity mAdConfigDbEntity;
    /**
     * Slot that getTitle reads. Until it is set, and until it has a current ad, getTitle returns
     * an empty string.
     */
    private AdSlot2 mAdHelper;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return mAdConfigDbEntity;
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        mAdConfigDbEntity = adConfigDbEntity;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public void setAdHelper(AdSlot2 adHelper) {
        mAdHelper = adHelper;
    }

    public AdSlot2 getAdHelper() {
        return mAdHelper;
    }


    /**
     * Returns the source name of the slot's current ad, or an empty string when no slot is set or
     * the slot has no current ad yet.
     */
    public String getTitle() {
        if (mAdHelper != null) {
            final AbstractAdAdapter currentAd = mAdHelper.getCurrentAd();
            if (currentAd != null) {
                return currentAd.getSourceName();
            }
        }
        return "";
    }
}
