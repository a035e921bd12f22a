/*
 * Serializable detail of one material: its type, scale, URL and the template it uses, with getters
 * that replace missing values by defaults.
 */
package com.welbetro.album.entity;

import java.io.Serializable;

/**
 * 素材明细实体
 */
public class MaterialSourceData implements Serializable {

    private static final long serialVersionUID = 9103028076568515596L;

    /**
     * 素材类型：视频
     */
    public static final int TYPE_VIDEO = 1;

    /**
     * 模板类型：0-模板抠图；1-动态模板；5-模板换脸
     */
    public static final int TEMPLATE_CUTOUT = 0;
    /**
     * TEMPLATE_VIDEO shares the value 1 with TYPE_VIDEO but belongs to templateType, not
     * materialType.
     */
    public static final int TEMPLATE_VIDEO = 1;
    public static final int TEMPLATE_CHANGE_FACE = 5;

    private String id;
    private String planId;
    private String creativeId;

    private int materialType;       //素材类型
    /**
     * Boxed so an absent scale stays null; the getter turns that into 1.0.
     */
    private Double materialScale;        //素材缩放 默认1
    private String materialUrl;

    private int templateType;   //模板类型
    private String templateId;

    public Double getMaterialScale() {
        return materialScale == null ? 1d : materialScale;
    }

    public int getMaterialType() {
        return materialType;
    }

    /**
     * Null URL and template id read as empty strings.
     */
    public String getMaterialUrl() {
        return materialUrl == null ? "" : materialUrl;
    }

    public String getTemplateId() {
        return templateId == null ? "" : templateId;
    }

    public int getTemplateType() {
        return templateType;
    }
}
