/*
 * Marks a list slot as an ad by reporting item type 1, and holds the AdSlot2 helper that serves
 * the ad along with the ad's database config. Both are plain references that are set and read back
 * unchanged.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.ad.AdSlot2;

/**
 * 标记为 广告 的 BaseCutoutTemplateEntity
 */
public class CutoutTemplateListAdEntity extends BaseCutoutTemplateEntity {
    private static final long serialVersionUID = -3544138737093581718L;

    private AdSlot2 mAdHelper;

    /**
     * 广告的数据库配置参数对象实体
     */
    private AdConfigDbEntity adConfigDbEntity;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return adConfigDbEntity;
    }

    public AdSlot2 getAdHelper() {
        return mAdHelper;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        this.adConfigDbEntity = adConfigDbEntity;
    }

    public void setAdHelper(AdSlot2 adHelper) {
        mAdHelper = adHelper;
    }
}
