/*
 * Converts a bitmap to a string through the model on the io scheduler and delivers the result to
 * the view's observer on the main thread, ending the stream when the activity reaches DESTROY.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;

import com.seldeno.picent.contract.BitmapToStringContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BasePresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class EffectEditPresenter extends BasePresenter<BitmapToStringContract.BitmapToStringModel,BitmapToStringContract.BitmapToStringView> implements BitmapToStringContract.BitmapToStringCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public EffectEditPresenter(BitmapToStringContract.BitmapToStringModel model, BitmapToStringContract.BitmapToStringView rootView) {
        super(model, rootView);
    }

    /**
     * Each call starts an independent conversion, so several calls can deliver results to the same
     * observer.
     */
    @Override
    public void onBitmapConverted(Bitmap bitmap) {
        mModel.convertBitmapToString(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mRootView, ActivityEvent.DESTROY))
                .subscribe(mRootView.observeResult());
    }

    /**
     * Releases the injected references after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
