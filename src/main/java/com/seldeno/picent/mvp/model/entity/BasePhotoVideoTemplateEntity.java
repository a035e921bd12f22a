/*
 * Abstract shared parent for photo and video templates, adding no members.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 【功能】
 * 1、统一视频和图片模板的接口返回Bean
 */
public abstract class BasePhotoVideoTemplateEntity extends BaseTemplateEntity {
    private static final long serialVersionUID = -8391580916558877029L;
}
