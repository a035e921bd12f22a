/*
 * Filter kinds read by FilterItemEntity.initFilter, where NONE maps to a null filter.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 描述：照片视频的滤镜类型
 */
public enum FilterType {
    NONE, SNOW, KUWAHARA, GRAY, LUT1, LUT2, LUT3, LUT4, LUT5, CAMEO
}
