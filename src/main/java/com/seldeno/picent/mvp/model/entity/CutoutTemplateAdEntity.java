/*
 * Wraps one feed ad as an item in the template list. It carries the ad object, its database config
 * and the ad platform chosen for it, and reports item type 1 so that it can be told apart from
 * template rows, which report 0.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;

/**
 * 抠图广告实体
 */
public class CutoutTemplateAdEntity extends BaseCutoutTemplateEntity {

    private static final long serialVersionUID = 7249578466245072632L;
    /**
     * 该字段代表信息流广告实体
     */
    private Object adData;

    /**
     * 该字段代表信息流广告实体的数据库配置参数对象实体
     */
    private AdConfigDbEntity adConfigDbEntity;

    /**
     * 广告平台，已具体指定某个平台
     */
    private BaseAdPlatform mAdPlatform;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return adConfigDbEntity;
    }

    /**
     * 广告实体
     */
    public Object getAdData() {
        return adData;
    }

    public BaseAdPlatform getAdPlatform() {
        return mAdPlatform;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * 是否只有元素可以被点击
     */
    public boolean isOnlyElementCanBeClicked() {
        // Only the element is clickable when the platform's ad-code config has click area type 2;
        // when the platform or its config is missing, the method returns false.
        BaseAdPlatform adPlatform = mAdPlatform;
        if (adPlatform != null) {
            AdConfigDbEntity adCodeEntity = adPlatform.getAdCodeEntity();
            if (adCodeEntity != null) {
                return adCodeEntity.getClickAreaType() == 2;
            }
        }
        return false;
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        this.adConfigDbEntity = adConfigDbEntity;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public void setAdPlatform(BaseAdPlatform adPlatform) {
        mAdPlatform = adPlatform;
    }

    @Override
    public String toString() {
        return "CutoutTemplateAdEntity{" +
                "type=" + getItemType() +
                "adData=" + adData +
                '}';
    }
}
