/*
 * Builds this album's photo list by joining the results of three PhotoLoader queries that share
 * one state string, then passes the joined list to setPhotos. loadPhotos and loadUnselected always
 * use a fixed state literal, while loadByState takes the state from the caller.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.PhotoLoader;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAlbum extends AlbumExt implements Serializable {

    @Override
    public void loadTotalCount(Context context) {

    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }

    @Override
    public void loadPhotos(Context context) {
        loadUnselected(context);
    }

    /**
     * The result holds camera-path photos first, then other-album-path photos, then the state
     * query's photos. No entry that appears in more than one source is removed, and each call
     * hands setPhotos a new list.
     */
    public void loadByState(Context context, String state) {
        List<PhotoEntity> photoEntities = new ArrayList<>();
        photoEntities.addAll(PhotoLoader.loadPhotos(context, DCIMAlbum.getCameraPaths(), 0, state));
        photoEntities.addAll(PhotoLoader.loadPhotos(context, OtherAlbum.getPaths(), 0, state));
        photoEntities.addAll(PhotoLoader.loadPhotosByState(context, state));
        setPhotos(photoEntities);
    }

    @Override
    public void loadUnselected(Context context) {
        List<PhotoEntity> photoEntities = new ArrayList<>();
        // Uses the same three sources in the same order as loadByState, with the state fixed to
        // this literal.
        photoEntities.addAll(PhotoLoader.loadPhotos(context, DCIMAlbum.getCameraPaths(), 0, "未选"));
        photoEntities.addAll(PhotoLoader.loadPhotos(context, OtherAlbum.getPaths(), 0, "未选"));
        photoEntities.addAll(PhotoLoader.loadPhotosByState(context, "未选"));
        setPhotos(photoEntities);
    }

    public void release(Context context) {

    }
}
