package com.seldeno.picent.mvp.presenter;

import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.contract.SortDetailContract;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The album detail page of a user album: renames it, deletes it, and reloads its photos.
 */
public class AlbumPresenter extends BasePresenter<SortDetailContract.Model, SortDetailContract.SortDetailView> {

    public AlbumPresenter(SortDetailContract.Model model, SortDetailContract.SortDetailView rootView) {
        super(model, rootView);
    }

    /**
     * Stores the album's new name; the page's title follows through createTitleObserver.
     */
    public void updateAlbum(AlbumEntity album) {
        mModel.updateAlbum(album)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.createTitleObserver(album));
    }

    /**
     * Deletes the album (its photos stay); the page closes through createDeleteObserver.
     */
    public void deleteAlbum(AlbumEntity album) {
        mModel.deleteAlbum(album)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.createDeleteObserver());
    }

    /**
     * Reloads the album's photos (photos may have been added or removed meanwhile) and hands them
     * to createPhotosObserver.
     */
    public void saveAlbum(Context context, AlbumExt album) {
        Observable.fromCallable(() -> {
                    album.loadPhotos(context);
                    List<PhotoEntity> photos = album.getPhotos();
                    return photos == null ? new ArrayList<PhotoEntity>() : photos;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.createPhotosObserver());
    }
}
