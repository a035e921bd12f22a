/*
 * Header rows add getTimestamp and getHeader on top of the multi-item row contract.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 描述：照片列表的分组头（按日、按月、按年），timestamp 为该组的时间
 */
public interface IHeader extends IMultiItemEntity {

    long getTimestamp();

    String getHeader();
}
