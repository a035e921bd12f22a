/*
 * Adds no fields or methods; it only gives cutout list items one abstract type.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 描述：抠图（换背景）模板列表的元素：模板或广告
 */
public abstract class BaseCutoutTemplateEntity extends BaseTemplateEntity {
    private static final long serialVersionUID = 1L;
}
