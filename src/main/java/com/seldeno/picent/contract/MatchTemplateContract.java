/*
 * Photo-matching contract: the model runs several Boolean checks on a PhotoEntity, an album id or
 * an album, and loads a photo's detail. It also matches a MatchTemplateEntity from an entrance
 * type, a photo count and an array of resource keys. The view exposes one Observer per kind of
 * result.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welbetro.album.entity.MatchTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface MatchTemplateContract {

    interface MatchTemplateView extends IView {
        /**
         * Takes an argument, so the view can return an Observer bound to this photo count;
         * observePhotoDetail below does the same with a PhotoEntity.
         */
        Observer<Boolean> observeCount(int photoCount);

        Observer<Boolean> observeSelected();

        Observer<PhotoEntity> observePhotoDetail(PhotoEntity listData);

        Observer<Boolean> observeFavorite();

        Observer<Boolean> observeAlbumExists();

        Observer<Boolean> observeDeletable();

        Observer<Boolean> observeValid();

        Observer<MatchTemplateEntity> observeMatchTemplate();

    }

    interface MatchTemplateModel extends IModel {
        Observable<Boolean> checkAlbumExists(String albumId);

        Observable<Boolean> checkPhotoDeletable(PhotoEntity photo);

        Observable<Boolean> checkPhotoFavorite(PhotoEntity photo);

        Observable<PhotoEntity> loadPhotoDetail(PhotoEntity photo);

        Observable<Boolean> checkPhotoSelected(PhotoEntity photo);

        Observable<Boolean> checkPhotoValid(PhotoEntity photo);

        Observable<Boolean> checkPhotoInAlbum(AlbumExt albumExt, PhotoEntity photo);

        /**
         * photoCount is passed separately from photoResKeys, so nothing in the signature ties it
         * to the length of the array.
         */
        Observable<MatchTemplateEntity> matchTemplate(int entranceType ,int photoCount, String[] photoResKeys);
    }
}
