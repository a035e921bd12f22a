/*
 * Holds one loaded batch of video-template data: the template entries, the ad entries, a combined
 * list of both, and a flag saying whether every template has been loaded. The three list getters
 * never return null. toString reports only the three list sizes and the flag, which keeps log
 * lines short.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

public class VideoTemplateDetailWrapper {
    //模板部分的数据
    private List<PhotoToVideoTemplateEntity> mTemplateEntities;
    //广告部分的数据
    private List<PhotoToVideoTemplateAdEntity> mAdEntities;
    //广告+模板的组合数据
    private List<BasePhotoVideoTemplateEntity> mTotalEntityList;
    private boolean hasLoadedAll;

    public List<PhotoToVideoTemplateAdEntity> getAdEntities() {
        // When the field is null, each call builds a new empty list, so anything added to the
        // returned list is not kept in the wrapper; store a list through setAdEntities instead.
        // The same holds for the other two list getters.
        return mAdEntities == null ? new ArrayList<>() : mAdEntities;
    }

    public List<PhotoToVideoTemplateEntity> getTemplateEntities() {
        return mTemplateEntities == null ? new ArrayList<>() : mTemplateEntities;
    }

    public List<BasePhotoVideoTemplateEntity> getTotalEntityList() {
        return mTotalEntityList == null ? new ArrayList<>() : mTotalEntityList;
    }

    public boolean hasLoadedAll() {
        return hasLoadedAll;
    }

    public void setAdEntities(List<PhotoToVideoTemplateAdEntity> adEntities) {
        mAdEntities = adEntities;
    }

    public void setLoadedAll(boolean loadedAll) {
        hasLoadedAll = loadedAll;
    }

    public void setTemplateEntities(List<PhotoToVideoTemplateEntity> templateEntities) {
        mTemplateEntities = templateEntities;
    }

    public void setTotalEntityList(List<BasePhotoVideoTemplateEntity> totalEntityList) {
        mTotalEntityList = totalEntityList;
    }

    @Override
    public String toString() {
        return "VideoTemplateDetailWrapper{" +
                "模板长度=" + getTemplateEntities().size() +
                ", 广告长度=" + getAdEntities().size() +
                ", 总长度=" + getTotalEntityList().size() +
                ", 模板加载完毕=" + hasLoadedAll +
                '}';
    }
}
