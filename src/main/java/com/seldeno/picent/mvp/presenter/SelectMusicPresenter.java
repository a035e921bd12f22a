/*
 * Connects the plain model and view through the base presenter and keeps the four injected helpers
 * until onDestroy clears them. No method declared here starts a request or calls the view.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PlainContract;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class SelectMusicPresenter extends BasePresenter<PlainContract.PlainContractModel, PlainContract.PlainContractView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public SelectMusicPresenter(PlainContract.PlainContractModel model, PlainContract.PlainContractView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then clears the injected references.
        super.onDestroy();
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }
}
