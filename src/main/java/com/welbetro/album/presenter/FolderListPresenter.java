/*
 * Scans media albums for a fragment. The view passes a context and a mime type, the model's scan
 * runs on the IO scheduler, and the albums reach the view's albums observer on the main thread.
 * Fragment scope keeps one presenter per fragment component.
 */
package com.welbetro.album.presenter;

import android.app.Application;
import android.content.Context;

import app.mvp.contract.MediaContract.MediaCallback;
import app.mvp.contract.MediaContract.MediaModel;
import app.mvp.contract.MediaContract.MediaView2;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class FolderListPresenter extends BasePresenter<MediaModel, MediaView2> implements MediaCallback {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public FolderListPresenter(MediaModel model, MediaView2 view) {
        super(model, view);
    }

    @Override
    public void onScanned(Context context, String mimeType) {
        // The lifecycle binding disposes the scan if the fragment's view goes away before the scan
        // finishes, so the observer gets no late emission.
        mModel.scanAlbums(context, mimeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getAlbumsObserver());
    }

    @Override
    public void onDestroy() {
        // Injected fields are nulled only after the base class has torn down.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
