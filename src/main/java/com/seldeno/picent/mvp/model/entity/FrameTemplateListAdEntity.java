/*
 * Ad item inside the template list, reported as item type 1 like FrameTemplateAdEntity. It holds
 * its config and an AdSlot2 whose current ad gives the title.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;

/**
 * <pre>
 *     desc   : 模板列表广告
 * </pre>
 */
public class FrameTemplateListAdEntity extends BaseFrameTemplateEntity {

    private static final long serialVersionUID = 3888195521411269514L;

    @Override
    public int getItemType() {
        return 1;
    }

    private AdConfigDbEntity adConfigDbEntity;
    private AdSlot2 mAdHelper;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return adConfigDbEntity;
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        this.adConfigDbEntity = adConfigDbEntity;
    }

    public void setAdHelper(AdSlot2 adHelper) {
        mAdHelper = adHelper;
    }

    public AdSlot2 getAdHelper() {
        return mAdHelper;
    }


    /**
     * Falls back to an empty string when no slot is set or the slot has no current ad yet;
     * otherwise returns the ad's source name.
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
