/*
 * Activity-scoped presenter that joins a SettingsContract model and view through BasePresenter and
 * keeps four injected helpers. It issues no requests, so all it does is get built by injection and
 * release those helpers in onDestroy.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.SettingsContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class EffectsUnlockPresenter extends BasePresenter<SettingsContract.Model, SettingsContract.View> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public EffectsUnlockPresenter(SettingsContract.Model model, SettingsContract.View view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        // Runs base teardown before clearing the injected fields, which stay null afterwards.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
