/*
 * Declares the data flow of the albums page. The Model returns Observables for the album list, one
 * album looked up by name, the user's own photos and videos, recommended images and WeChat data.
 * The View supplies one Observer per result. View2 lets a page name its observers provider*, and
 * its defaults map each View getter to the matching provider.
 */
package com.seldeno.picent.core.contract;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.WeixinData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

/**
 * 相册分类页（SortFragment）：相册列表、按名称新建相册、自拍照片视频、推荐美图、微信存储
 */
public interface SortContract {

    interface View extends IView {
        Observer<List<AlbumExt>> getAlbumsObserver();

        Observer<AlbumExt> getAlbumObserver();

        Observer<List<PhotoEntity>> getSelfPhotoVideoObserver();

        Observer<RecommendImageEntity> getRecommendImageObserver();
    }

    /**
     * 页面以 provider* 命名提供各个 Observer，View 的同名方法即转到这些方法
     */
    interface View2 extends View {
        Observer<List<AlbumExt>> providerGetAllAlbumWrapper();

        Observer<AlbumExt> providerCreateAlbumObserver();

        Observer<List<PhotoEntity>> providerSelfPhotoVideoDataObserver();

        Observer<RecommendImageEntity> providerRecommendImageObserver();

        Observer<WeixinData> providerGetWeixinDataObserver();

        /**
         * The defaults pair the album list with providerGetAllAlbumWrapper, the single album with
         * providerCreateAlbumObserver, own photos with providerSelfPhotoVideoDataObserver and the
         * recommendation with providerRecommendImageObserver.
         */
        @Override
        default Observer<List<AlbumExt>> getAlbumsObserver() {
            return providerGetAllAlbumWrapper();
        }

        @Override
        default Observer<AlbumExt> getAlbumObserver() {
            return providerCreateAlbumObserver();
        }

        @Override
        default Observer<List<PhotoEntity>> getSelfPhotoVideoObserver() {
            return providerSelfPhotoVideoDataObserver();
        }

        @Override
        default Observer<RecommendImageEntity> getRecommendImageObserver() {
            return providerRecommendImageObserver();
        }
    }

    interface Model extends IModel {
        Observable<List<AlbumExt>> getAlbums();

        Observable<AlbumExt> getAlbumByName(String albumName);

        Observable<List<PhotoEntity>> getSelfPhotoVideoData(int count);

        /**
         * Recommended images arrive as a list of lists inside BaseJson, while the View's observer
         * takes one RecommendImageEntity at a time.
         */
        Observable<BaseJson<List<List<RecommendImageEntity>>>> getRecommendImages();

        Observable<WeixinData> observeWeixinData();
    }

    interface Presenter {
        void loadRecommendImage();
    }
}
