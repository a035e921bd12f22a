/*
 * Turns three sticker-editing callbacks from the view into model requests. onLoaded fetches
 * categories, onTemplateSelected downloads a template, and onBitmap encodes a bitmap into a path.
 * Each result is routed to its own view observer on the main thread. The model work runs on the IO
 * scheduler, and every subscription is bound to the view's lifecycle.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;

import com.seldeno.picent.contract.StickerContract;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class StickerEditPresenter extends BasePresenter<StickerContract.StickerContractModel, StickerContract.StickerView> implements StickerContract.StickerListener {

    @Inject
    public StickerEditPresenter(StickerContract.StickerContractModel model, StickerContract.StickerView view) {
        super(model, view);
    }

    @Override
    public void onTemplateSelected(StickerTemplateEntity template) {
        // The download result goes to the view's zip observer, which receives whatever
        // downloadTemplate emits.
        mModel.downloadTemplate(template)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getZipObserver());
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Encoding runs on the IO pool, so work on a large bitmap does not block the main thread.
        // The path result is then delivered back on the main thread.
        mModel.encodeBitmap(bitmap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getPathObserver());
    }

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Override
    public void onDestroy() {
        // Base teardown runs before the injected fields are cleared.
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    @Override
    public void onLoaded() {
        // Categories are requested only when the view reports onLoaded. Nothing here caches them,
        // so each call repeats the request.
        mModel.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getCategoryObserver());
    }

}
