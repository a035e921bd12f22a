/*
 * Adds no members of its own; frame list items share this abstract type.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 描述：相框模板列表的元素：模板或广告
 */
public abstract class BaseFrameTemplateEntity extends BaseTemplateEntity {
    private static final long serialVersionUID = 1L;
}
