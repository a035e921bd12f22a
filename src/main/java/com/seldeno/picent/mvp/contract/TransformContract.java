/*
 * The model side has seven abstract operations, each returning an RxJava Observable. For each
 * operation it also has one default method that passes the arguments and the result through
 * unchanged. The presenter side repeats the seven model names as void calls, and the view adds
 * nothing to the photo-list view. Callers that use either name set therefore reach the same
 * implementation.
 */
package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.contract.PhotoListContract;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.TransformData;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 照片按日分组（TransformPresenter / TransformModel）。View 即 PhotoListContract.PhotoListView。
 * 模型以 TransformModel 的方法名实现，PhotoListContract 的同名动作（loadPhotoSet 等）转到这些方法。
 */
public interface TransformContract {

    interface View extends PhotoListContract.PhotoListView {
    }

    /**
     * An implementer supplies only the seven abstract methods; overriding one of the default
     * methods would make its two names give different results.
     */
    interface Model extends IModel {
        Observable<List<PhotoEntity>> removeIfNotExistFromList(Set<PhotoEntity> photoList);

        Observable<TransformData> getTransformData(List<PhotoEntity> photoList);

        Observable<List<PhotoEntity>> getNotExistList(List<PhotoEntity> photoList);

        Observable<AlbumExt> updateStaticList(AlbumExt albumExt, List<PhotoEntity> selectedList);

        Observable<List<List<PhotoEntity>>> listPhotoByMonth(Map<IHeader, List<PhotoEntity>> map);

        Observable<List<IHeader>> getMonthHeaderList(Map<IHeader, List<PhotoEntity>> map);

        Observable<TransformData> getTransformDataWithProgress(AlbumExt albumExt);

        /**
         * A Set comes in and a List goes out, so the order of the result is whatever
         * removeIfNotExistFromList produces.
         */
        default Observable<List<PhotoEntity>> loadPhotoSet(Set<PhotoEntity> photoList) {
            return removeIfNotExistFromList(photoList);
        }

        default Observable<TransformData> transformPhotos(List<PhotoEntity> raw) {
            return getTransformData(raw);
        }

        default Observable<List<PhotoEntity>> filterPhotos(List<PhotoEntity> photoList) {
            return getNotExistList(photoList);
        }

        default Observable<AlbumExt> moveToAlbum(AlbumExt album, List<PhotoEntity> photos) {
            return updateStaticList(album, photos);
        }

        /**
         * groupPhotos and getHeaders take the same header-keyed map; one yields the photo lists
         * and the other the headers.
         */
        default Observable<List<List<PhotoEntity>>> groupPhotos(Map<IHeader, List<PhotoEntity>> map) {
            return listPhotoByMonth(map);
        }

        default Observable<List<IHeader>> getHeaders(Map<IHeader, List<PhotoEntity>> map) {
            return getMonthHeaderList(map);
        }

        /**
         * Takes an album instead of a photo list and goes to the progress variant, unlike
         * transformPhotos, which goes to getTransformData.
         */
        default Observable<TransformData> transformAlbum(AlbumExt album) {
            return getTransformDataWithProgress(album);
        }
    }

    /**
     * Uses the model's own method names instead of the PhotoListContract action names, and extends
     * no other interface.
     */
    interface Presenter {
        void getMonthHeaderList(Map<IHeader, List<PhotoEntity>> map);

        void removeIfNotExistFromList(Set<PhotoEntity> photoList);

        void getTransformData(List<PhotoEntity> photoList);

        void getNotExistList(List<PhotoEntity> photoList);

        void updateStaticList(AlbumExt albumExt, List<PhotoEntity> selectedList);

        void getTransformDataWithProgress(AlbumExt albumExt);

        void listPhotoByMonth(Map<IHeader, List<PhotoEntity>> map);
    }
}
