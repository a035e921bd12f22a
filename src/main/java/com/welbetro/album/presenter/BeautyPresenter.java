/*
 * Runs three bitmap jobs for the beauty screen for the view: processing, recognition and saving.
 * Each callback asks the model for an Rx stream, runs it on the IO scheduler and moves results to
 * the main thread. It ties the subscription to the view's lifecycle and feeds an observer that the
 * view supplies. Processing results go to the bitmap observer, while recognition and saving both
 * report to the same text observer.
 */
package com.welbetro.album.presenter;

import android.app.Application;
import android.graphics.Bitmap;

import app.mvp.contract.BitmapContract.BitmapCallback;
import app.mvp.contract.BitmapContract.BitmapModel;
import app.mvp.contract.BitmapContract.BitmapView;
import app.beauty.render.ImageRenderer;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.jetbrains.annotations.Nullable;

@ActivityScope
public class BeautyPresenter extends BasePresenter<BitmapModel, BitmapView> implements BitmapCallback {

    /**
     * Dagger fills these by field injection after the constructor has returned, so they are not
     * yet set inside the constructor.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public BeautyPresenter(BitmapModel model, BitmapView view) {
        super(model, view);
    }

    @Override
    public void onBitmapLoaded(@Nullable Bitmap bitmap) {
        // A null bitmap goes to the model unchecked. The lifecycle binding disposes the stream
        // when the view ends, so a late result is not delivered to a finished view.
        mModel.processBitmap(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getBitmapObserver());
    }

    @Override
    public void onBitmapRecognized(ImageRenderer mRender, Bitmap bitmap) {
        mModel.recognizeBitmap(mRender, bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTextObserver());
    }

    @Override
    public void onBitmapSaved(@Nullable Bitmap bitmap) {
        mModel.saveBitmap(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTextObserver());
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first. Then the injected references are dropped so the destroyed
        // presenter no longer holds the Application or managers.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
