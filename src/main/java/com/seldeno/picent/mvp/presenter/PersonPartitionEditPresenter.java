/*
 * Activity-scoped presenter that holds only the injected model, view and shared helpers and makes
 * no requests of its own. onDestroy releases the helpers after the base class has finished its own
 * teardown.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.SimpleContract2;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class PersonPartitionEditPresenter extends BasePresenter<SimpleContract2.SimpleModel, SimpleContract2.SimpleView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;


    @Inject
    public PersonPartitionEditPresenter(SimpleContract2.SimpleModel model, SimpleContract2.SimpleView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that these references do not outlive the activity scope.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
