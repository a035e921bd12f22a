/*
 * Bundles one load of detail data: ad entries, template entries, a combined list of both, and a
 * flag telling whether all templates have been loaded. The three lists are set independently, and
 * nothing here keeps the combined list in step with the other two. Getters swap an unset list for
 * an empty ArrayList, so callers can iterate without null checks.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

public class ChangeFaceTemplateDetailWrapper {
    /**
     * 广告数据
     */
    private List<ChangeFaceTemplateAdEntity> mAdEntities;
    /**
     * 除了广告以外的模板数据
     */
    private List<ChangeFaceTemplateEntity> mTemplateEntities;
    /**
     * 广告数据+模板数据
     */
    private List<BaseTemplateEntity> mTotalEntityList;

    /**
     * 视频模板是否是全部加载完了
     */
    private boolean hasLoadedAll;

    public List<ChangeFaceTemplateAdEntity> getAdEntities() {
        if (mAdEntities == null){
            // A new list is made on every call and is never stored, so items added to it are lost;
            // use setAdEntities to keep data.
            return new ArrayList<>();
        }
        return mAdEntities;
    }

    public List<ChangeFaceTemplateEntity> getTemplateEntities() {
        if (mTemplateEntities == null){
            return new ArrayList<>();
        }
        return mTemplateEntities;
    }

    public List<BaseTemplateEntity> getTotalEntityList() {
        if (mTotalEntityList == null){
            return new ArrayList<>();
        }
        return mTotalEntityList;
    }

    /**
     * False until setLoadedAll(true) is called, and it reflects only the most recent value set.
     */
    public boolean hasLoadedAll() {
        return hasLoadedAll;
    }

    public void setAdEntities(List<ChangeFaceTemplateAdEntity> adEntities) {
        mAdEntities = adEntities;
    }

    public void setLoadedAll(boolean loadedAll) {
        hasLoadedAll = loadedAll;
    }

    public void setTemplateEntities(List<ChangeFaceTemplateEntity> templateEntities) {
        mTemplateEntities = templateEntities;
    }

    public void setTotalEntityList(List<BaseTemplateEntity> entityList) {
        mTotalEntityList = entityList;
    }

    @Override
    public String toString() {
        // Reads the lists through the getters, so an unset list is reported with length 0.
        return "ChangeFaceTemplateDetailWrapper{" +
                "模板长度=" + getTemplateEntities().size() +
                ", 广告长度=" + getAdEntities().size() +
                ", 总长度=" + getTotalEntityList().size() +
                ", 模板加载完毕=" + hasLoadedAll +
                '}';
    }
}
