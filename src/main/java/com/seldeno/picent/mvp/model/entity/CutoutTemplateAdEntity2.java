/*
 * Ad item for template lists that holds an AdSlot2 helper, the ad object and its database config.
 * Its title is the source name of the helper's current ad, and it reports item type 2.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;

public class CutoutTemplateAdEntity2 extends BaseCutoutTemplateEntity {

    private static final long serialVersionUID = -3213098186912433635L;

    private AdSlot2 mAdHelper;

    /**
     * 该字段代表信息流广告实体
     */
    private Object adData;

    /**
     * 广告的数据库配置参数对象实体
     */
    private AdConfigDbEntity mAdConfigDbEntity;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return mAdConfigDbEntity;
    }

    /**
     * 广告实体
     */
    public Object getAdData() {
        return adData;
    }

    public AdSlot2 getAdHelper() {
        return mAdHelper;
    }

    public String getTitle() {
        // Returns "" when no helper is set or the helper has no current ad; otherwise it returns
        // the current ad's source name as is.
        if (mAdHelper != null) {
            AbstractAdAdapter currentAd = mAdHelper.getCurrentAd();
            if (currentAd != null) {
                return currentAd.getSourceName();
            }
        }
        return "";
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        this.mAdConfigDbEntity = adConfigDbEntity;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public void setAdHelper(AdSlot2 adHelper) {
        mAdHelper = adHelper;
    }
}
