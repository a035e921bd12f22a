/*
 * Passes camera frames from the view to the text-recognition model and sends the outcome to the
 * view's result observer. The model's stream is subscribed on the IO scheduler and observed on the
 * main thread, and its subscription is bound to the view's lifecycle.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import app.mvp.contract.TextRecognitionContract.TextRecognitionCallback;
import app.mvp.contract.TextRecognitionContract.TextRecognitionModel;
import app.mvp.contract.TextRecognitionContract.TextRecognitionView;
import app.camera.CameraFrameParams;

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
public class CameraPresenter extends BasePresenter<TextRecognitionModel, TextRecognitionView> implements TextRecognitionCallback {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Dagger supplies the model and view, and the activity scope gives one instance per
     * activity-scoped component.
     */
    @Inject
    public CameraPresenter(TextRecognitionModel model, TextRecognitionView view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        // Base teardown comes before the injected fields are cleared.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    @Override
    public void onRecognized(CameraFrameParams params, byte[] bytes, int i, int i1, boolean takePhoto, boolean duringAnalysis, boolean detectMode) {
        // All seven arguments, including the three mode flags, go to the model unchanged, and the
        // presenter makes no decision on them. Each frame callback starts its own subscription.
        mModel.recognize(params, bytes, i, i1, takePhoto, duringAnalysis, detectMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getResultObserver());
    }
}
