/*
 * Drives a photo detail screen: each public method sends one query for a photo, an album or a tag
 * change and routes the result to a view observer. Each call runs on the IO scheduler, delivers on
 * the main thread and is bound to the view's lifecycle. The pairing of model call and observer is
 * what defines each method; loadPhotoDetail, for instance, queries checkPhotoSelected and reports
 * to observeFavorite. exportPhoto does its own file work instead of going through the model.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.contract.MatchTemplateContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class PhotoDetailPresenter extends BasePresenter<MatchTemplateContract.MatchTemplateModel, MatchTemplateContract.MatchTemplateView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;


    @Inject
    public PhotoDetailPresenter(MatchTemplateContract.MatchTemplateModel model, MatchTemplateContract.MatchTemplateView rootView) {
        super(model, rootView);
    }

    public void loadPhotoDetail(PhotoEntity photo) {
        // The result goes to observeFavorite, the same observer that exportPhoto reports to.
        mModel.checkPhotoSelected(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeFavorite());
    }


    /**
     * Copies the (WeChat) photo into DCIM/Camera and lets the media scanner index it; the result goes to
     * observeFavorite, which tells the user where it went.
     */
    public void exportPhoto(PhotoEntity photo) {
        // Copied into a local before the callable runs on the IO thread, because onDestroy sets
        // the field to null.
        final Application app = application;
        io.reactivex.Observable.fromCallable(() -> {
            java.io.File src = new java.io.File(photo.getUrl());
            // The destination is the Camera folder inside the public DCIM directory and keeps the
            // source file name; a source ending in img_1.jpg lands as Camera/img_1.jpg.
            java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_DCIM), "Camera");
            java.io.File dst = new java.io.File(dir, src.getName());
            // Returns false without copying when the source is not a regular file, or when the
            // Camera folder neither exists nor can be created.
            if (!src.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
                return false;
            }
            // A file of the same name already in Camera is overwritten; an IOException from the
            // copy reaches the observer through onError.
            java.nio.file.Files.copy(src.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            // Asks the media scanner to index the new file; with null MIME types and a null
            // callback, the call does not wait for the scan to finish.
            android.media.MediaScannerConnection.scanFile(app, new String[]{dst.getPath()}, null, null);
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeFavorite());
    }

    public void loadPhotoTags(PhotoEntity photo) {

        // Passing photo to observePhotoDetail tells the observer which photo the result belongs
        // to.
        mModel.loadPhotoDetail(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observePhotoDetail(photo));
    }

    public void loadAlbumPhotos(String albumName) {
        mModel.checkAlbumExists(albumName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeAlbumExists());
    }

    public void deletePhoto(PhotoEntity photo) {
        mModel.checkPhotoFavorite(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeSelected());
    }

    public void batchUpdateTags(int id, int albumLabel, String[] tags) {
        mModel.matchTemplate(id, albumLabel, tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeMatchTemplate());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because application is cleared here, exportPhoto reads it into a local first.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void restorePhoto(PhotoEntity photo) {
        mModel.checkPhotoValid(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeDeletable());
    }


    public void movePhoto(AlbumExt album, PhotoEntity photo) {
        mModel.checkPhotoInAlbum(album,photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeValid());
    }

    public void updatePhotoStatus(PhotoEntity photo, int pos) {
        mModel.checkPhotoDeletable(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeCount(pos));

    }
}
