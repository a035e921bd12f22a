/*
 * Presenter linking a PublishDynamicModel and PublishDynamicView through BasePresenter; Dagger
 * builds it with the @Inject constructor and then fills the four @Inject fields.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.contract.PublishDynamicContract;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class publishDynamicPresenter extends BasePresenter<PublishDynamicContract.PublishDynamicModel, PublishDynamicContract.PublishDynamicView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;


    @Inject
    public publishDynamicPresenter(PublishDynamicContract.PublishDynamicModel model, PublishDynamicContract.PublishDynamicView rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the four injected references after the base teardown, so any use of them after
        // onDestroy throws NullPointerException.
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }
}
