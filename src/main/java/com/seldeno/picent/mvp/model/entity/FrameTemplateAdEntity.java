/*
 * Ad item for the frame template list. It reports item type 1 and holds the ad payload as an
 * untyped object, the ad config and the ad platform that decides the click area. A view can call
 * isOnlyElementCanBeClicked to limit clicks to the ad's own elements.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;

public class FrameTemplateAdEntity extends BaseFrameTemplateEntity {
    private static final long serialVersionUID = 7249578466245072632L;

    @Override
    public int getItemType() {
        return 1;
    }

    private Object adData;
    private AdConfigDbEntity adConfigDbEntity;
    /**
     * 广告平台
     */
    private BaseAdPlatform mAdPlatform;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return adConfigDbEntity;
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        this.adConfigDbEntity = adConfigDbEntity;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public BaseAdPlatform getAdPlatform() {
        return mAdPlatform;
    }

    public void setAdPlatform(BaseAdPlatform adPlatform) {
        mAdPlatform = adPlatform;
    }


    /**
     * Reads the config from the platform's getAdCodeEntity, not from the adConfigDbEntity field.
     * With no platform or no config the result is false.
     */
    public boolean isOnlyElementCanBeClicked() {
        if (mAdPlatform != null) {
            AdConfigDbEntity adEntity = mAdPlatform.getAdCodeEntity();
            // 点击区域类型 2：仅元素可点击
            return adEntity != null && adEntity.getClickAreaType() == 2;
        }
        return false;
    }

    @Override
    public String toString() {
        return "CutoutTemplateAdEntity{" +
                "type=" + getItemType() +
                "adData=" + adData +
                '}';
    }
}
