/*
 * Contract for the photo list's model, which loads an album's photos grouped by day and applies
 * hide, recover, delete, collect and uncollect to a selection. PhotoListData turns the album's
 * header-keyed day map into maps keyed by header text, keeping the day order.
 */
package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片列表（picent PhotoListFragment）的 Model；View 为 photolist.PhotoListContract2
 */
public interface PhotoListContract {

    /**
     * Each bulk action takes a list of photos and emits a single Boolean for the whole batch.
     */
    interface Model extends IModel {
        /**
         * The album's photos with their day groups.
         */
        Observable<PhotoListData> loadAlbumPhotos(AlbumExt album);

        Observable<Boolean> hidePhotos(List<PhotoEntity> photos);

        /**
         * Recover undoes hide.
         */
        Observable<Boolean> recoverPhotos(List<PhotoEntity> photos);

        Observable<Boolean> deletePhotos(List<PhotoEntity> photos);

        Observable<Boolean> collectPhotos(List<PhotoEntity> photos);

        Observable<Boolean> uncollectPhotos(List<PhotoEntity> photos);
    }

    /**
     * The list data of an album grouped by day: the album's day items (headers and photos), and its
     * day groups keyed by the header text.
     */
    class PhotoListData extends com.seldeno.picent.mvp.contract.photolist.PhotoListData {

        /**
         * The album must not be null, and neither may its day map, since both helpers iterate it;
         * both maps are built from the same map, so they share keys and order.
         */
        public PhotoListData(AlbumExt album) {
            super(album.getPhotos(), album.getMultiItems(), photosByHeader(album.getDayMap()), headerMap(album.getDayMap()));
        }

        /**
         * LinkedHashMap keeps the iteration order of dayMap, so the days stay in display order
         * when dayMap itself is ordered.
         */
        private static Map<String, List<PhotoEntity>> photosByHeader(Map<HeaderEntity, List<PhotoEntity>> dayMap) {
            Map<String, List<PhotoEntity>> map = new LinkedHashMap<>();
            // Two headers with the same text collapse into one key: with two "Today" headers, the
            // key stays in the first one's position but holds the second one's photos.
            for (Map.Entry<HeaderEntity, List<PhotoEntity>> entry : dayMap.entrySet()) {
                map.put(entry.getKey().getHeader(), entry.getValue());
            }
            return map;
        }

        /**
         * The same collapse applies here: the later HeaderEntity with a given text replaces the
         * earlier one, so the two maps agree on which day wins.
         */
        private static Map<String, HeaderEntity> headerMap(Map<HeaderEntity, List<PhotoEntity>> dayMap) {
            Map<String, HeaderEntity> map = new LinkedHashMap<>();
            for (HeaderEntity header : dayMap.keySet()) {
                map.put(header.getHeader(), header);
            }
            return map;
        }
    }
}
