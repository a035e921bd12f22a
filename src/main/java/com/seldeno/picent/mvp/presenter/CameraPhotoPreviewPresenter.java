/*
 * Acts as the image listener for a photo preview screen. onBitmap saves a bitmap through the
 * model, and onPath loads a file through the model. Both chains run the model call on the io
 * scheduler and deliver the result on the main thread to an observer the view supplies. Both
 * chains stop with the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;

import com.seldeno.picent.contract.ImageContract.ImageContractListener;
import com.seldeno.picent.contract.ImageContract.ImageContractModel;
import com.seldeno.picent.contract.ImageContract.ImageContractView;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>描述：相机拍照后预览图片</p>
 */
@com.jess.arms.di.scope.ActivityScope
public class CameraPhotoPreviewPresenter extends BasePresenter<ImageContractModel, ImageContractView> implements ImageContractListener {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public CameraPhotoPreviewPresenter(ImageContractModel model, ImageContractView rootView) {
        super(model, rootView);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // The view's save observer receives the model's result; no error handling is added here,
        // so any failure of the save goes straight to that observer's onError.
        mModel.saveBitmap(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getSaveObserver());
    }

    @Override
    public void onPath(String path) {
        // The path goes to the model unchecked, so validation is left to the model, and any
        // failure is delivered to the view's file observer.
        mModel.loadFile(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getFileObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup, so no callback may use these helpers after onDestroy.
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }
}
