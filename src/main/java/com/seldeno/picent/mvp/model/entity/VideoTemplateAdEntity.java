/*
 * Ad entry for the photo and video template list, with the same fields and behaviour as
 * TemplateAdEntity but extending BasePhotoVideoTemplateEntity. It also uses the same
 * serialVersionUID value as TemplateAdEntity. The title is derived from the slot's current ad
 * rather than stored.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;

public class VideoTemplateAdEntity extends BasePhotoVideoTemplateEntity {

    private static final long serialVersionUID = -3213098186912433635L;

    /**
     * Always reports item type 2, whatever ad it carries.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    private AdConfigDbEntity mAdConfigDbEntity;
    private AdSlot2 mAdHelper;
    private Object adData;

    public AdConfigDbEntity getAdConfigDbEntity() {
        return mAdConfigDbEntity;
    }

    public void setAdConfigDbEntity(AdConfigDbEntity adConfigDbEntity) {
        mAdConfigDbEntity = adConfigDbEntity;
    }

    /**
     * The title is the current ad's source name, or "" when there is no helper or no current ad.
     * It is read fresh on each call, so it follows the slot as its current ad changes.
     */
    public String getTitle() {
        AdSlot2 adHelper = getAdHelper();
        if (adHelper != null) {
            AbstractAdAdapter ad = adHelper.getCurrentAd();
            if (ad != null) {
                return ad.getSourceName();
            }
        }
        return "";
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public Object getAdData() {
        return adData;
    }

    public AdSlot2 getAdHelper() {
        return mAdHelper;
    }

    public void setAdHelper(AdSlot2 adHelper) {
        mAdHelper = adHelper;
    }
}
