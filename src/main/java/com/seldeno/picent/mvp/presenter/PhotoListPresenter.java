package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.contract.PhotoListContract;
import com.seldeno.picent.mvp.contract.photolist.PhotoListContract2;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the picent photo list (PhotoListFragment): loads an album's photos and deletes,
 * collects or uncollects the selected ones, each on the io scheduler with the result handed to a
 * view observer on the main thread.
 */
@FragmentScope
public class PhotoListPresenter extends BasePresenter<PhotoListContract.Model, PhotoListContract2> {

    @Inject
    public PhotoListPresenter(PhotoListContract.Model model, PhotoListContract2 rootView) {
        super(model, rootView);
    }

    public void loadPhotosByAlbum(AlbumExt album) {
        mModel.loadAlbumPhotos(album)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.photosObserver());
    }

    /**
     * Deletes the photos (the result goes to deleteObserver with the same list).
     */
    public void updatePhotos(List<PhotoEntity> deletedPhotos) {
        mModel.deletePhotos(deletedPhotos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.deleteObserver(deletedPhotos));
    }

    /**
     * Adds the photos to the collection (favorObserver).
     */
    public void insertPhotos(List<PhotoEntity> photos) {
        mModel.collectPhotos(photos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.favorObserver());
    }

    /**
     * Takes the photos out of the collection (unfavorObserver with the same list).
     */
    public void deletePhotos(List<PhotoEntity> photos) {
        mModel.uncollectPhotos(photos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.unfavorObserver(photos));
    }
}
