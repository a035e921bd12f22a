/*
 * Carries one page of template detail results: the mixed list used for display, the raw template
 * list, and a flag saying whether paging has finished. Neither list getter returns null.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：模板详情页的数据：模板与广告排列好的列表，以及是否已加载全部
 */
public class TemplateDetailWrapper {
    private List<BasePhotoVideoTemplateEntity> mTotalEntityList;
    private boolean hasLoadedAll;

    public List<BasePhotoVideoTemplateEntity> getTotalEntityList() {
        // When no list is set, a new empty list is returned on each call and is not stored, so
        // items added to that result are lost; attach a list with setTotalEntityList first.
        return mTotalEntityList == null ? new ArrayList<>() : mTotalEntityList;
    }

    public void setTotalEntityList(List<BasePhotoVideoTemplateEntity> totalEntityList) {
        mTotalEntityList = totalEntityList;
    }

    public boolean hasLoadedAll() {
        return hasLoadedAll;
    }

    public void setLoadedAll(boolean loadedAll) {
        hasLoadedAll = loadedAll;
    }

    private List<PhotoToVideoTemplateEntity> mTemplateEntities;

    public List<PhotoToVideoTemplateEntity> getTemplateEntities() {
        return mTemplateEntities == null ? new ArrayList<>() : mTemplateEntities;
    }

    public void setTemplateEntities(List<PhotoToVideoTemplateEntity> templateEntities) {
        mTemplateEntities = templateEntities;
    }
}
