/*
 * Model for photo selection. Its single operation, markPhotos, stores each chosen photo as a new
 * record and links that record to the given album id, then emits true once every photo is written.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.utils.PhotoDbHelper;
import com.seldeno.picent.mvp.contract.PhotoSelectContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class PhotoSelectModel extends BaseModel implements PhotoSelectContract.Model {

    com.google.gson.Gson gson;
    Application application;

    public PhotoSelectModel(com.jess.arms.integration.IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Boolean> markPhotos(List<PhotoEntity> images, long albumId) {
        return Observable.create(e -> {
            for (PhotoEntity photoEntity : images) {
                // The id returned by insertPhoto is what links the photo to the album, so the
                // insert must come before addPhotoToAlbum. An empty list emits true without
                // touching the database.
                long newId = PhotoDbHelper.insertPhoto(photoEntity);
                PhotoDbHelper.addPhotoToAlbum(newId, albumId);
            }
            e.onNext(true);
            e.onComplete();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
