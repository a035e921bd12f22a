/*
 * Presenter for the cutout-processing screen, scoped to one activity. Dagger builds it with its
 * model and view, and injects the error handler, application, image loader and app manager. It
 * adds no requests of its own. onDestroy drops those injected references.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.mvp.contract.cutoutprocess.CutoutProcessModelContract;
import com.seldeno.picent.mvp.contract.cutoutprocess.CutoutProcessView;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CutoutProcessPresenter extends BasePresenter<CutoutProcessModelContract, CutoutProcessView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    com.jess.arms.integration.AppManager mAppManager;

    /**
     * The base class keeps the model and view as mModel and mRootView.
     */
    @Inject
    public CutoutProcessPresenter(CutoutProcessModelContract model, CutoutProcessView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are cleared after super.onDestroy(), so the base teardown runs while they
        // are still set.
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

}
