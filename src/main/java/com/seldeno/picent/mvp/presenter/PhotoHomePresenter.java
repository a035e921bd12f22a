/*
 * Fragment-scoped presenter that implements the reserved callback interface and declares no
 * methods beyond onDestroy. It keeps the injected model, view and helpers, and releases the
 * helpers when destroyed.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.ReservedContract;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class PhotoHomePresenter extends BasePresenter<ReservedContract.ReservedModel, ReservedContract.ReservedView> implements ReservedContract.ReservedCallback {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;


    @Inject
    public PhotoHomePresenter(ReservedContract.ReservedModel model, ReservedContract.ReservedView rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so that nothing injected outlives the fragment scope.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
