/*
 * Carries one page of frame template results: the templates, the list ads, a merged list of both,
 * and whether all templates have been loaded. Callers set the three lists separately and nothing
 * here keeps them in step, so the merged list is whatever the caller set.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 抠图模板结果
 * </pre>
 */
public class FrameTemplateDetailWrapper {
    private List<BaseFrameTemplateEntity> mTotalEntityList;
    private List<FrameTemplateEntity> mTemplateEntities;
    private List<FrameTemplateListAdEntity> mAdEntities;
    private boolean hasLoadedAll;

    /**
     * Each list getter returns a new empty ArrayList when its field is null, so callers can skip
     * null checks. Items added to that returned list are not stored back into the wrapper.
     */
    public List<FrameTemplateListAdEntity> getAdEntities() {
        return mAdEntities == null ? new ArrayList<>() : mAdEntities;
    }

    public List<FrameTemplateEntity> getTemplateEntities() {
        return mTemplateEntities == null ? new ArrayList<>() : mTemplateEntities;
    }

    public List<BaseFrameTemplateEntity> getTotalEntityList() {
        return mTotalEntityList == null ? new ArrayList<>() : mTotalEntityList;
    }

    public boolean hasLoadedAll() {
        return hasLoadedAll;
    }

    public void setAdEntities(List<FrameTemplateListAdEntity> adEntities) {
        mAdEntities = adEntities;
    }

    public void setLoadedAll(boolean loadedAll) {
        hasLoadedAll = loadedAll;
    }

    public void setTemplateEntities(List<FrameTemplateEntity> templateEntities) {
        mTemplateEntities = templateEntities;
    }

    public void setTotalEntityList(List<BaseFrameTemplateEntity> totalEntityList) {
        mTotalEntityList = totalEntityList;
    }

    @Override
    public String toString() {
        // Built from the getters, so null lists print as length 0 instead of failing.
        return "CutoutTemplateDetailWrapper{" +
                "模板长度=" + getTemplateEntities().size() +
                ", 广告长度=" + getAdEntities().size() +
                ", 总长度=" + getTotalEntityList().size() +
                ", 模板加载完毕=" + hasLoadedAll +
                '}';
    }
}
