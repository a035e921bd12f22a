/*
 * Carries the four results of one photo-list load, all set in the constructor with no setters. The
 * constructor keeps the given list and map references without copying them, so the builder of the
 * object and every reader share the same collections.
 */
package com.seldeno.picent.mvp.contract.photolist;

import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.List;
import java.util.Map;

/**
 * 照片列表的数据：全部照片、分组头 + 照片的多类型列表、按分组头文字分组的照片与分组头
 */
public class PhotoListData {

    private List<PhotoEntity> photos;
    private List<IMultiItemEntity> items;
    private Map<String, List<PhotoEntity>> photosByHeader;
    private Map<String, HeaderEntity> headerMap;

    public PhotoListData(List<PhotoEntity> photos, List<IMultiItemEntity> items,
            Map<String, List<PhotoEntity>> photosByHeader, Map<String, HeaderEntity> headerMap) {
        this.photos = photos;
        this.items = items;
        this.photosByHeader = photosByHeader;
        this.headerMap = headerMap;
    }

    public List<PhotoEntity> getPhotos() {
        return photos;
    }

    public List<IMultiItemEntity> getItems() {
        return items;
    }

    public Map<String, List<PhotoEntity>> getPhotosByHeader() {
        return photosByHeader;
    }

    /**
     * 按分组头文字分组的照片，即 photosByHeader
     */
    public Map<String, List<PhotoEntity>> getPhotoGroups() {
        // Returns the same map as getPhotosByHeader, so a change made through either getter shows
        // in both.
        return photosByHeader;
    }

    public Map<String, HeaderEntity> getHeaderMap() {
        return headerMap;
    }
}
