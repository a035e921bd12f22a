/*
 * Model layer for the photo list. Each method wraps a blocking loop over PhotoDbHelper,
 * PhotoFileHelper or AlbumUtils in Observable.create, so no work happens until a subscriber
 * arrives, and the work runs on whatever scheduler the caller chooses. The hide, recover, delete,
 * collect and uncollect methods each emit true once, after every photo in the given list has been
 * handled. An exception partway through leaves the earlier photos already changed. The Application
 * is taken from the repository manager at construction and set to null in onDestroy, so calls made
 * after onDestroy pass null to the helpers.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.PhotoDbHelper;
import com.seldeno.picent.app.utils.file.PhotoFileHelper;
import com.seldeno.picent.mvp.contract.PhotoListContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

@Deprecated
public class PhotoListModel extends BaseModel implements PhotoListContract.Model {

    com.google.gson.Gson gson;
    Application application;

    public PhotoListModel(com.jess.arms.integration.IRepositoryManager repositoryManager) {
        super(repositoryManager);
        // Keeps the application context rather than the context the repository manager returns, so
        // the model holds no shorter-lived context.
        this.application = (Application) repositoryManager.getContext().getApplicationContext();
    }

    @Override
    public Observable<PhotoListContract.PhotoListData> loadAlbumPhotos(AlbumExt album) {
        // Loads the album's unselected photos and emits them with their day groups.
        // If getPhotos returns null, nothing is emitted and the stream never completes.
        return Observable.create(e -> {
            // loadUnselected fills the album as a side effect. PhotoListData is then built from
            // the album itself, and the local list serves only as the null check.
            album.loadUnselected(application);
            List<PhotoEntity> photoEntities = album.getPhotos();
            if (photoEntities != null) {
                e.onNext(new PhotoListContract.PhotoListData(album));
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> hidePhotos(List<PhotoEntity> photos) {
        return Observable.create(e -> {
            for (PhotoEntity photoEntity : photos) {
                // Any type other than the image constant goes down the video path.
                if (photoEntity.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                    PhotoDbHelper.hidePicture(application, photoEntity.getUrl());
                } else {
                    PhotoDbHelper.hideVideo(application, photoEntity.getUrl());
                }
            }
            e.onNext(true);
            e.onComplete();
        });
    }

    @Override
    public Observable<Boolean> recoverPhotos(List<PhotoEntity> photos) {
        return Observable.create(e -> {
            for (PhotoEntity photoEntity : photos) {
                // Uses the same branching as hidePhotos: the image type goes to recoverPicture,
                // and every other type goes to recoverVideo.
                if (photoEntity.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                    PhotoDbHelper.recoverPicture(application, photoEntity.getUrl());
                } else {
                    PhotoDbHelper.recoverVideo(application, photoEntity.getUrl());
                }
            }
            e.onNext(true);
            e.onComplete();
        });
    }

    @Override
    public Observable<Boolean> deletePhotos(List<PhotoEntity> photos) {
        return Observable.create(e -> {
            for (PhotoEntity photoEntity : photos) {
                // Only image and video types have their database rows removed. Every photo,
                // whatever its type, is then moved to the recycle bin and given a recycle record
                // keyed by URL and type, in that order.
                if (photoEntity.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                    PhotoDbHelper.deletePicture(application, photoEntity.getUrl());
                } else if (photoEntity.getType() == AlbumUtils.PHOTO_TYPE_VIDEO) {
                    PhotoDbHelper.deleteVideo(application, photoEntity.getUrl());
                }
                PhotoFileHelper.moveToRecycleBin(photoEntity.getUrl());
                PhotoFileHelper.saveRecycleRecord(application, photoEntity.getUrl(), photoEntity.getType());
            }
            e.onNext(true);
            e.onComplete();
        });
    }

    @Override
    public Observable<Boolean> collectPhotos(List<PhotoEntity> photos) {
        return Observable.create(e -> {
            for (PhotoEntity photoEntity : photos) {
                // Collecting and uncollecting act only on the URL; the photo's type is not
                // consulted.
                AlbumUtils.collectPhoto(application, photoEntity.getUrl());
            }
            e.onNext(true);
            e.onComplete();
        });
    }

    @Override
    public Observable<Boolean> uncollectPhotos(List<PhotoEntity> photos) {
        return Observable.create(e -> {
            for (PhotoEntity photoEntity : photos) {
                AlbumUtils.uncollectPhoto(application, photoEntity.getUrl());
            }
            e.onNext(true);
            e.onComplete();
        });
    }

    @Override
    public void onDestroy() {
        // Drops the field references, including the Application that was set at construction.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
