/*
 * Contract for the photo and album pages, in three parts. Model methods each return an Observable
 * for one album or photo operation. For every Model method the Presenter has a void method of the
 * same name and argument types. The View extends AlbumContract4.AlbumView, so results are pushed
 * back through that view's observers.
 */
package com.seldeno.picent.mvp.contract;

import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.wechat.EmojiAlbum;
import com.seldeno.picent.app.album.wechat.PhotoAlbum;
import com.seldeno.picent.app.album.wechat.WXVideoAlbum;
import com.seldeno.picent.contract.AlbumContract4;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.MediaData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.model.entity.WeixinData;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 照片与相册页（PhotoPresenter / PhotoModel）：相册数据、增删相册、收藏、保存、微信数据与滚动条。
 * View 即 AlbumContract4.AlbumView；删除与保存到相册的结果转到它的 observeDelete 与 observeSuccess。
 */
public interface PhotoContract {

    interface View extends AlbumContract4.AlbumView {

        /**
         * Default method, so implementers supply only observeDelete; the given list is passed
         * through unchanged, for the view to use as it handles the result.
         */
        default Observer<Boolean> observeProgressList(List<PhotoEntity> photoEntityList) {
            return observeDelete(photoEntityList);
        }

        /**
         * Another default that routes to observeSuccess, so implementing the AlbumView is enough
         * for this contract.
         */
        default Observer<Boolean> observeDone2() {
            return observeSuccess();
        }
    }

    /**
     * Every method returns an Observable, so no work starts until the presenter subscribes.
     */
    interface Model extends IModel {
        Observable<AlbumExt> getScreenshotPhoto();

        /**
         * Takes the album the photos belong to together with the photos to delete, and emits
         * whether the deletion succeeded.
         */
        Observable<Boolean> deleteFileList(AlbumExt ext, List<PhotoEntity> photoEntityList);

        Observable<AlbumExt> snippetLoadPhotoList(AlbumExt ext);

        Observable<Boolean> collectPhotoList(List<PhotoEntity> photoEntityList);

        Observable<Boolean> cancelCollectPhotoList(List<PhotoEntity> photoEntityList);

        /**
         * Emits Unit rather than a success flag, so completion alone signals that the album was
         * deleted.
         */
        Observable<Unit> deleteAlbum(AlbumEntity entity);

        Observable<Boolean> changeAlbumName(AlbumEntity entity);

        /**
         * albumId names the target album; the photos are passed as entities, not ids.
         */
        Observable<Boolean> savePhotosToAlbum(List<PhotoEntity> photoEntityList, long albumId);

        Observable<MediaData> getPhotoData(Context context, AlbumExt albumExt);

        Observable<List<AlbumExt>> getAllAlbumFolder();

        /**
         * The query window is given by two long start and end times.
         */
        Observable<AlbumExt> getSimilarPhotos(long queryStartTime, long queryEndTime);

        Observable<Boolean> savePhotosToDisk(List<PhotoEntity> photoEntityList);

        Observable<AlbumExt> createAlbum(String albumName);

        /**
         * Takes the image, video and emoji albums separately and combines them into one
         * WeixinData.
         */
        Observable<WeixinData> getWeixinData(PhotoAlbum weixinImageAlbum, WXVideoAlbum weixinVideoAlbum, EmojiAlbum weixinExpressionAlbum);

        /**
         * Builds scrollbar data from the album, its flattened list items and the same photos
         * grouped under their headers; the list and the map are expected to describe the same
         * content.
         */
        Observable<ScrollbarData> getScrollbarData(AlbumExt ext, List<IMultiItemEntity> multiList, Map<HeaderEntity, List<PhotoEntity>> map);
    }

    /**
     * Presenter methods return nothing; each starts the matching Model call, and its outcome
     * reaches the View.
     */
    interface Presenter {
        void getScreenshotPhoto();

        void deleteFileList(AlbumExt albumExt, List<PhotoEntity> photoEntityList);

        void snippetLoadPhotoList(AlbumExt albumExt);

        void collectPhotoList(List<PhotoEntity> photoEntityList);

        void cancelCollectPhotoList(List<PhotoEntity> photoEntityList);

        void deleteAlbum(AlbumEntity entity);

        void changeAlbumName(AlbumEntity entity);

        void savePhotosToAlbum(List<PhotoEntity> photoEntityList, long albumId);

        void getPhotoData(Context context, AlbumExt albumExt);

        void getAllAlbumFolder();

        void getWeixinData(PhotoAlbum weixinImageAlbum, WXVideoAlbum weixinVideoAlbum, EmojiAlbum weixinExpressionAlbum);

        void getSimilarPhotos(long queryStartTime, long queryEndTime);

        void savePhotosToDisk(List<PhotoEntity> photoEntityList);

        void createAlbum(String albumName);

        void getScrollbarData(AlbumExt albumExt, List<IMultiItemEntity> multiList, Map<HeaderEntity, List<PhotoEntity>> map);
    }
}
