/*
 * Each time the `AlbumContract3.AlbumCallback` method `onAlbumSelected` fires, this presenter asks
 * the model for albums. The load runs on an IO thread, returns to the main thread for
 * `observeAlbums` and ends with the view's lifecycle. Besides the injected collaborators, which
 * `onDestroy` clears, it holds no state.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumContract3;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CutoutChangeBackgroundPresenter extends BasePresenter<AlbumContract3.AlbumModel2, AlbumContract3.AlbumView> implements AlbumContract3.AlbumCallback {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public CutoutChangeBackgroundPresenter(AlbumContract3.AlbumModel2 model, AlbumContract3.AlbumView rootView) {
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

    @Override
    public void onAlbumSelected() {
        // Each call starts a new load without cancelling the one before, so repeated selections
        // can deliver results to `observeAlbums` more than once.
        mModel.loadAlbums()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.observeAlbums());
    }
}
