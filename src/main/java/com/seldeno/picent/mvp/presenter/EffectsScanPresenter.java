/*
 * Activity-scoped presenter that joins the EffectsScanContract model and view through
 * BasePresenter and holds four injected helpers. It starts no requests of its own, so all it does
 * is get built by injection and release those helpers in onDestroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.mvp.contract.EffectsScanContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class EffectsScanPresenter extends BasePresenter<EffectsScanContract.Model, EffectsScanContract.View> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public EffectsScanPresenter(EffectsScanContract.Model model, EffectsScanContract.View view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected fields are cleared so this presenter no
        // longer keeps them reachable.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
