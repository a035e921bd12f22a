package com.seldeno.picent.app.utils;

import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups an album's photos by the day they were taken. The group key is the day text
 * "yyyy年MM月dd日 EEEE" of the photo's stamp; a group's header carries that text and the start of the
 * day. Groups keep the order of the photo list.
 */
public class PhotoGroupUtil {

    public static final String HEADER_PATTERN = "yyyy年MM月dd日 EEEE";

    public static final PhotoGroupUtil INSTANCE = new PhotoGroupUtil();

    private PhotoGroupUtil() {
    }

    public String getHeaderKey(PhotoEntity photo) {
        return DateTimeUtils.formatDate(photo.getStamp(), HEADER_PATTERN);
    }

    private HeaderEntity newHeader(String header) {
        return new HeaderEntity(header, DateTimeUtils.parseDate(header, HEADER_PATTERN));
    }

    /**
     * The photos of each day, by day text.
     */
    public Map<String, List<PhotoEntity>> groupByHeader(List<PhotoEntity> photos) {
        Map<String, List<PhotoEntity>> groups = new LinkedHashMap<>();
        if (photos == null) {
            return groups;
        }
        for (PhotoEntity photo : photos) {
            String header = getHeaderKey(photo);
            List<PhotoEntity> group = groups.get(header);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(header, group);
            }
            group.add(photo);
        }
        return groups;
    }

    /**
     * One header per day, by day text.
     */
    public Map<String, HeaderEntity> toHeaderMap(List<PhotoEntity> photos) {
        Map<String, HeaderEntity> headers = new LinkedHashMap<>();
        for (String header : groupByHeader(photos).keySet()) {
            headers.put(header, newHeader(header));
        }
        return headers;
    }

    /**
     * The list a grid shows: each day's header followed by that day's photos.
     */
    public List<IMultiItemEntity> toItems(List<PhotoEntity> photos) {
        List<IMultiItemEntity> items = new ArrayList<>();
        for (Map.Entry<String, List<PhotoEntity>> entry : groupByHeader(photos).entrySet()) {
            items.add(newHeader(entry.getKey()));
            items.addAll(entry.getValue());
        }
        return items;
    }

    /**
     * Position of the day's header in {@link #toItems(List)}, or -1 when no photo has that day.
     */
    public int getHeaderPosition(String header, List<PhotoEntity> photos) {
        int position = 0;
        for (Map.Entry<String, List<PhotoEntity>> entry : groupByHeader(photos).entrySet()) {
            if (entry.getKey().equals(header)) {
                return position;
            }
            position += 1 + entry.getValue().size();
        }
        return -1;
    }

    /**
     * The photos taken on the same day as photo.
     */
    public List<PhotoEntity> getGroupPhotos(PhotoEntity photo, List<PhotoEntity> photos) {
        List<PhotoEntity> group = groupByHeader(photos).get(getHeaderKey(photo));
        return group == null ? new ArrayList<PhotoEntity>() : group;
    }

    /**
     * The header of the day photo was taken.
     */
    public HeaderEntity getHeader(PhotoEntity photo, List<PhotoEntity> photos) {
        return newHeader(getHeaderKey(photo));
    }

    public static class PhotoStats {

        /**
         * All photos of the groups, group after group.
         */
        public static List<PhotoEntity> toPhotoList(Map<?, ? extends Collection<PhotoEntity>> groups) {
            List<PhotoEntity> photos = new ArrayList<>();
            if (groups != null) {
                for (Collection<PhotoEntity> group : groups.values()) {
                    photos.addAll(group);
                }
            }
            return photos;
        }
    }
}
