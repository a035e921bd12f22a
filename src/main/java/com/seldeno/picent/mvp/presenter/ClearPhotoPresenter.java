/*
 * Backs the photo-clearing screen with three model requests: a full album load, an album query by
 * time range and an add-photos call. Each runs on an IO thread, returns to the main thread, stops
 * with the view's lifecycle and reports to its own observer taken from the view. `onRangeChanged`
 * and `onPhotosAdded` answer the `AlbumContract2.AlbumCallback` interface, while
 * `loadClearablePhotos` is called directly. No state is kept between requests.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumContract2;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.jetbrains.annotations.NotNull;

@ActivityScope
public class ClearPhotoPresenter extends BasePresenter<AlbumContract2.AlbumModel2, AlbumContract2.AlbumView> implements AlbumContract2.AlbumCallback {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public ClearPhotoPresenter(AlbumContract2.AlbumModel2 model, AlbumContract2.AlbumView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mImageLoader = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * This full load reports to `albumsRefreshObserver`, which is separate from the
     * `albumsObserver` used for range queries.
     */
    public void loadClearablePhotos() {
        mModel.loadAlbums()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.albumsRefreshObserver());
    }

    @Override
    public void onRangeChanged(long startTime, long endTime) {
        // `startTime` and `endTime` reach the model unchanged. Each range change starts a new
        // subscription and does not cancel an earlier one, so two queries in flight can both reach
        // `albumsObserver`, in whatever order they finish.
        mModel.queryAlbums(startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.albumsObserver());
    }

    @Override
    public void onPhotosAdded(@NotNull List<PhotoEntity> photos) {
        // The same `photos` list goes both to the model and into `addPhotosObserver`, so the
        // observer is built around exactly the list the model was given.
        mModel.addPhotos(photos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.addPhotosObserver(photos));
    }

}
