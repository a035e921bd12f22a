/*
 * Empty Serializable parent for template categories; subclasses supply every field.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 【功能】
 * 模板分类基类
 */

public class BaseTemplateCategoryEntity implements Serializable{

    private static final long serialVersionUID = -1813134377232961108L;
}
