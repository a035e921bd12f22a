/*
 * Describes one template entry of a detail list: identifiers, media addresses, title, category,
 * paging counters and unlock settings, all read through getters. Several String getters turn null
 * into an empty string, while getModelId, getProjectId and getTemplateFaceId return the raw value.
 * Equality and hashing use only id and the current category id. Free status and remaining free
 * uses are derived from highLevel and restrictionTimes.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.Objects;

/**
 * 换脸详情页模板数据实体,
 */
public class ChangeFaceTemplateEntity extends BaseTemplateEntity {

    private static final long serialVersionUID = 6989127163727011316L;

    private String id;

    /**
     * "精彩预览" 视频类型
     */
    private String previewVideo;

    /**
     * 视频封面照片
     */
    private String coverPicture;

    /**
     * 模板标题
     */
    private String title;

    /**
     * 原始小视频
     */
    private String originalVideo;

    /**
     * 换脸成video使用
     */
    private String smallVideo;

    private int rownum;

    private int totalCount;

    private int isNew;


    //此类是否已经显示过手指引导，此变量仅供本地使用
    private boolean local_finger_guide = false;

    public boolean isLocal_finger_guide() {
        return local_finger_guide;
    }

    public void setLocal_finger_guide(boolean local_finger_guide) {
        this.local_finger_guide = local_finger_guide;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so an instance of a subclass is never equal to this class even
        // when its fields match.
        if (o == null || ChangeFaceTemplateEntity.class != o.getClass()) return false;
        ChangeFaceTemplateEntity that = (ChangeFaceTemplateEntity) o;
        // Other fields are ignored, so the same id under two category ids counts as two distinct
        // entries.
        return currentCategoryId == that.currentCategoryId &&
                Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entities always produce equal
        // hash codes.
        return Objects.hash(id, currentCategoryId);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    private int currentCategoryId;

    private String currentCategoryName;

    /**
     * 模板模型id
     */
    private String modelId;


    private String templateFaceId;

    /**
     * 创建的项目id
     */
    private String projectId;

    private String dataId;

    private int highLevel;
    private int restrictionTimes;

    public int getCategoryId() {
        return currentCategoryId;
    }

    public String getCategoryName() {
        return currentCategoryName == null ? "" : currentCategoryName;
    }

    public String getCoverPicture() {
        return coverPicture == null ? "" : coverPicture;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getModelId() {
        return modelId;
    }

    public String getOriginalVideo() {
        return originalVideo == null ? "" : originalVideo;
    }

    public String getPreviewVideo() {
        return previewVideo == null ? "" : previewVideo;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getRestFreeCount() {
        // Subtracts the stored use count for this id, cast to int, from the configured limit; for
        // example, restrictionTimes 3 with 1 recorded use gives 2. Once the uses reach or pass the
        // limit, the result is zero or negative.
        return restrictionTimes - (int) UseRecordEntity.Dao.getChangeFaceUseRecord(id);
    }

    public int getRownum() {
        return rownum;
    }

    /**
     * @return 小视频地址,为空时返回空串
     */
    public String getSmallVideo() {
        return smallVideo == null ? "" : smallVideo;
    }

    public String getTemplateFaceId() {
        return templateFaceId;
    }

    public String getTemplateId() {
        // Prefers dataId; if it is null, falls back to id, which getId turns into an empty string
        // when it is null.
        return dataId != null ? dataId : getId();
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int getUnlockType() {
        // 返回当前highLevel的值,为1时不免费
        return highLevel;
    }

    @Override
    public boolean isFree() {
        // Only highLevel 1 makes a template not free; 0, 2 or any other value counts as free.
        return highLevel != 1;
    }
}
