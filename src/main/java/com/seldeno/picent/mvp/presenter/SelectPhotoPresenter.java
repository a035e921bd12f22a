/*
 * Answers the album selection view's checkbox callback by loading albums through the model and
 * handing them to the view's album observer. Four framework objects are field-injected after
 * construction and released in onDestroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumSelectContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class SelectPhotoPresenter extends BasePresenter<AlbumSelectContract.AlbumSelectModel, AlbumSelectContract.AlbumSelectView>
        implements AlbumSelectContract.AlbumSelectListener {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public SelectPhotoPresenter(AlbumSelectContract.AlbumSelectModel model, AlbumSelectContract.AlbumSelectView view) {
        super(model, view);
    }

    @Override
    public void onSelected(boolean isChecked) {
        // The isChecked flag goes straight to loadAlbums. Loading runs on the IO scheduler,
        // results arrive on the main thread where the view can update, and the lifecycle binding
        // ends the stream along with the view.
        mModel.loadAlbums(isChecked).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(mRootView.getAlbumObserver());
    }

    @Override
    public void onDestroy() {
        // Base teardown runs before the injected references are dropped.
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }
}
