/*
 * Represents an ad slot inside a photo-to-video template list. It extends the template entity with
 * an ad configuration, loaded ad data, an ad slot helper and an ad platform. getItemType is fixed
 * at 1 whatever the base class would report. Click behaviour is decided from the platform's own
 * ad-code entity, not from the adConfigDbEntity stored here.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;

public class PhotoToVideoTemplateAdEntity extends BasePhotoVideoTemplateEntity {

    private static final long serialVersionUID = -6806176900991540622L;

    private AdConfigDbEntity adConfigDbEntity;
    private Object adData;
    private AdSlot2 mAdHelper;
    private BaseAdPlatform mAdPlatform;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return adConfigDbEntity;
    }

    public Object getAdData() {
        return adData;
    }

    public AdSlot2 getAdHelper() {
        return mAdHelper;
    }

    public BaseAdPlatform getAdPlatform() {
        return mAdPlatform;
    }

    /**
     * True only when a platform is set and its ad-code entity has click area type 2; a null
     * platform or null entity gives false.
     */
    public boolean isOnlyElementCanBeClicked() {
        if (mAdPlatform != null) {
            AdConfigDbEntity entity = mAdPlatform.getAdCodeEntity();
            return entity != null && entity.getClickAreaType() == 2;
        }
        return false;
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        this.adConfigDbEntity = adConfigDbEntity;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public void setAdHelper(AdSlot2 adHelper) {
        mAdHelper = adHelper;
    }

    public void setAdPlatform(BaseAdPlatform adPlatform) {
        mAdPlatform = adPlatform;
    }

    @Override
    public String toString() {
        // No separator precedes adData, so the output reads like
        // PhotoToVideoTemplateAdEntity{type=1adData=null}.
        return "PhotoToVideoTemplateAdEntity{" +
                "type=" + getItemType() +
                "adData=" + adData +
                '}';
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
