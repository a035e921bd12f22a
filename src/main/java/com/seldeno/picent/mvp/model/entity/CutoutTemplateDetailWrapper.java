/*
 * Carries one page of category template results: the templates, the ads, a combined list that
 * mixes both, and a flag saying whether the category has nothing more to load. The three lists are
 * set independently, so nothing here keeps the combined list in step with the other two.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装加载具体分类模板的模板实体和广告实体
 */
public class CutoutTemplateDetailWrapper {

    private List<CutoutTemplateAdEntity> mAdEntities;    // 广告实体list
    private List<CutoutTemplateEntity> mTemplateEntities;      // 模板实体list
    private List<BaseCutoutTemplateEntity> mTotalEntityList; // 模板+广告放一起的总list

    /**
     * 是否加载完毕
     */
    private boolean hasLoadedAll;

    /**
     * When its list is unset, each list getter returns a new empty ArrayList. Adding to that
     * result therefore stores nothing in the wrapper, so call the matching setter instead.
     */
    public List<CutoutTemplateAdEntity> getAdEntities() {
        return mAdEntities == null ? new ArrayList<>() : mAdEntities;
    }

    public List<CutoutTemplateEntity> getTemplateEntities() {
        return mTemplateEntities == null ? new ArrayList<>() : mTemplateEntities;
    }

    public List<BaseCutoutTemplateEntity> getTotalEntityList() {
        return mTotalEntityList == null ? new ArrayList<>() : mTotalEntityList;
    }

    public boolean hasLoadedAll() {
        return hasLoadedAll;
    }

    public void setAdEntities(List<CutoutTemplateAdEntity> adEntities) {
        mAdEntities = adEntities;
    }

    /**
     * The flag defaults to false and changes only through this setter.
     */
    public void setLoadedAll(boolean loadedAll) {
        hasLoadedAll = loadedAll;
    }

    public void setTemplateEntities(List<CutoutTemplateEntity> templateEntities) {
        mTemplateEntities = templateEntities;
    }

    public void setTotalEntityList(List<BaseCutoutTemplateEntity> totalEntityList) {
        mTotalEntityList = totalEntityList;
    }

    @Override
    public String toString() {
        // Reads the lists through the getters, so an unset list is reported with length 0.
        return "CutoutTemplateDetailWrapper{" +
                "模板长度=" + getTemplateEntities().size() +
                ", 广告长度=" + getAdEntities().size() +
                ", 总长度=" + getTotalEntityList().size() +
                ", 模板加载完毕=" + hasLoadedAll +
                '}';
    }
}
