/*
 * Bundles one scan result. For both day and month grouping it holds a header-to-photos map, the
 * ordered header list and the flattened multi-type row list, plus two flat photo lists. The
 * constructor stores the given references without copying and there are no setters, so later
 * changes to those collections by their creator show through the getters.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.List;
import java.util.Map;

/**
 * 描述：相册扫描结果，按日、按月分组的照片（分组头 + 照片的多类型列表）
 */
public class MediaData {

    /**
     * Lookups rely on HeaderEntity.equals, which compares header text only; a HeaderClearEntity
     * key must also match its group.
     */
    private Map<HeaderEntity, List<PhotoEntity>> dayMap;
    private List<HeaderEntity> dayHeaderList;
    private List<IMultiItemEntity> dayMultiList;
    private Map<HeaderEntity, List<PhotoEntity>> monthMap;
    private List<HeaderEntity> monthHeaderList;
    private List<IMultiItemEntity> monthMultiList;
    private List<PhotoEntity> mediaList;
    private List<PhotoEntity> photoList;

    public MediaData(Map<HeaderEntity, List<PhotoEntity>> dayMap, List<HeaderEntity> dayHeaderList,
            List<IMultiItemEntity> dayMultiList, Map<HeaderEntity, List<PhotoEntity>> monthMap,
            List<HeaderEntity> monthHeaderList, List<IMultiItemEntity> monthMultiList,
            List<PhotoEntity> mediaList, List<PhotoEntity> photoList) {
        this.dayMap = dayMap;
        this.dayHeaderList = dayHeaderList;
        this.dayMultiList = dayMultiList;
        this.monthMap = monthMap;
        this.monthHeaderList = monthHeaderList;
        this.monthMultiList = monthMultiList;
        this.mediaList = mediaList;
        this.photoList = photoList;
    }

    public Map<HeaderEntity, List<PhotoEntity>> getDayMap() {
        return dayMap;
    }

    public List<HeaderEntity> getDayHeaderList() {
        return dayHeaderList;
    }

    public List<IMultiItemEntity> getDayMultiList() {
        return dayMultiList;
    }

    public Map<HeaderEntity, List<PhotoEntity>> getMonthMap() {
        return monthMap;
    }

    public List<HeaderEntity> getMonthHeaderList() {
        return monthHeaderList;
    }

    public List<IMultiItemEntity> getMonthMultiList() {
        return monthMultiList;
    }

    public List<PhotoEntity> getMediaList() {
        return mediaList;
    }

    public List<PhotoEntity> getPhotoList() {
        return photoList;
    }
}
