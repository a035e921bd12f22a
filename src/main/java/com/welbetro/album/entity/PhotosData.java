/*
 * Holds one media collection in several precomputed groupings, namely flat lists, year, month and
 * day lists, and day-keyed maps, each split into all media, photos only and videos only. Callers
 * fill every grouping through setters and read it through getters that never return null. The
 * empty fallbacks are new objects on each call, so writing into one does not reach the stored
 * field.
 */
package com.welbetro.album.entity;

import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Deprecated
public class PhotosData {

    /**
     * 原始的1，2，3，分组数据
     */
    private List<PhotoEntity> mediaList;//全部
    private List<PhotoEntity> photoList;//图片
    private List<PhotoEntity> VideoList;//视频


    /**
     * 年排序
     */
    private List<IMultiItemEntity> yearMultiList;//全部年
    /**
     * Grouped lists are typed as IMultiItemEntity rather than PhotoEntity, so their entries need
     * not be PhotoEntity objects.
     */
    private List<IMultiItemEntity> yearPhotoMultiList;//图片年
    private List<IMultiItemEntity> yearVideoMultiList;//视频年


    /**
     * 月排序
     */
    private List<IMultiItemEntity> monthMultiList;//全部月
    private List<IMultiItemEntity> monthPhotoMultiList;//图片月
    private List<IMultiItemEntity> monthVideoMultiList;//视频月


    /**
     * 天数据
     */
    private Map<HeaderEntity, List<PhotoEntity>> dayMediaMap;//全部按天
    /**
     * Each day map links a HeaderEntity key to its PhotoEntity list; key lookup depends on
     * HeaderEntity's equality or ordering, according to the map type stored.
     */
    private Map<HeaderEntity, List<PhotoEntity>> dayPhotoMap;//图片按天
    private Map<HeaderEntity, List<PhotoEntity>> dayVideoMap;//视频按天

    /**
     * 天排序
     */
    private List<IMultiItemEntity> dayMultiList;//全部
    private List<IMultiItemEntity> dayPhotoMultiList;//图片
    private List<IMultiItemEntity> dayVideoMultiList;//视频


    /**
     * A null field reads as a new empty TreeMap, while the setter accepts any Map type.
     */
    public Map<HeaderEntity, List<PhotoEntity>> getDayMediaMap() {
        return dayMediaMap == null ? new TreeMap<>() : dayMediaMap;
    }

    /**
     * A null field reads as a new empty list; adding to that list leaves the field null, so data
     * must be stored with the setter.
     */
    public List<IMultiItemEntity> getDayMultiList() {
        return dayMultiList == null ? new ArrayList<>() : dayMultiList;
    }

    public Map<HeaderEntity, List<PhotoEntity>> getDayPhotoMap() {
        return dayPhotoMap == null ? new TreeMap<>() : dayPhotoMap;
    }

    public List<IMultiItemEntity> getDayPhotoMultiList() {
        return dayPhotoMultiList == null ? new ArrayList<>() : dayPhotoMultiList;
    }

    public Map<HeaderEntity, List<PhotoEntity>> getDayVideoMap() {
        return dayVideoMap == null ? new TreeMap<>() : dayVideoMap;
    }

    public List<IMultiItemEntity> getDayVideoMultiList() {
        return dayVideoMultiList == null ? new ArrayList<>() : dayVideoMultiList;
    }

    /**
     * When set, the stored list itself is returned, so changes made by the caller show up in this
     * object.
     */
    public List<PhotoEntity> getMediaList() {
        return mediaList == null ? new ArrayList<>() : mediaList;
    }

    public List<IMultiItemEntity> getMonthMultiList() {
        return monthMultiList == null ? new ArrayList<>() : monthMultiList;
    }

    public List<IMultiItemEntity> getMonthPhotoMultiList() {
        return monthPhotoMultiList == null ? new ArrayList<>() : monthPhotoMultiList;
    }

    public List<IMultiItemEntity> getMonthVideoMultiList() {
        return monthVideoMultiList == null ? new ArrayList<>() : monthVideoMultiList;
    }

    public List<PhotoEntity> getPhotoList() {
        return photoList == null ? new ArrayList<>() : photoList;
    }

    /**
     * Reads the capitalised VideoList field; null reads as a new empty list.
     */
    public List<PhotoEntity> getVideoList() {
        return VideoList == null ? new ArrayList<>() : VideoList;
    }

    public List<IMultiItemEntity> getYearMultiList() {
        return yearMultiList == null ? new ArrayList<>() : yearMultiList;
    }

    public List<IMultiItemEntity> getYearPhotoMultiList() {
        return yearPhotoMultiList == null ? new ArrayList<>() : yearPhotoMultiList;
    }

    public List<IMultiItemEntity> getYearVideoMultiList() {
        return yearVideoMultiList == null ? new ArrayList<>() : yearVideoMultiList;
    }


    /**
     * Stores the given map by reference, with no copy and no null check; a null later reads as an
     * empty TreeMap.
     */
    public void setDayMediaMap(Map<HeaderEntity, List<PhotoEntity>> dayMediaMap) {
        this.dayMediaMap = dayMediaMap;
    }

    public void setDayMultiList(List<IMultiItemEntity> dayMultiList) {
        this.dayMultiList = dayMultiList;
    }

    public void setDayPhotoMap(Map<HeaderEntity, List<PhotoEntity>> dayPhotoMap) {
        this.dayPhotoMap = dayPhotoMap;
    }

    public void setDayPhotoMultiList(List<IMultiItemEntity> dayPhotoMultiList) {
        this.dayPhotoMultiList = dayPhotoMultiList;
    }

    public void setDayVideoMap(Map<HeaderEntity, List<PhotoEntity>> dayVideoMap) {
        this.dayVideoMap = dayVideoMap;
    }

    public void setDayVideoMultiList(List<IMultiItemEntity> dayVideoMultiList) {
        this.dayVideoMultiList = dayVideoMultiList;
    }

    /**
     * Storing null is allowed and makes getMediaList fall back to a new empty list.
     */
    public void setMediaList(List<PhotoEntity> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMonthMultiList(List<IMultiItemEntity> monthMultiList) {
        this.monthMultiList = monthMultiList;
    }

    public void setMonthPhotoMultiList(List<IMultiItemEntity> monthPhotoMultiList) {
        this.monthPhotoMultiList = monthPhotoMultiList;
    }

    public void setMonthVideoMultiList(List<IMultiItemEntity> monthVideoMultiList) {
        this.monthVideoMultiList = monthVideoMultiList;
    }

    public void setPhotoList(List<PhotoEntity> photoList) {
        this.photoList = photoList;
    }

    /**
     * Assigns the capitalised VideoList field, which getVideoList reads.
     */
    public void setVideoList(List<PhotoEntity> videoList) {
        VideoList = videoList;
    }

    public void setYearMultiList(List<IMultiItemEntity> yearMultiList) {
        this.yearMultiList = yearMultiList;
    }

    public void setYearPhotoMultiList(List<IMultiItemEntity> yearPhotoMultiList) {
        this.yearPhotoMultiList = yearPhotoMultiList;
    }

    /**
     * Nothing keeps the all, photo and video groupings consistent with one another; each setter
     * replaces only its own field.
     */
    public void setYearVideoMultiList(List<IMultiItemEntity> yearVideoMultiList) {
        this.yearVideoMultiList = yearVideoMultiList;
    }
}
