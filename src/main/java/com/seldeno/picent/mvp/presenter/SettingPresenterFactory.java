/*
 * Builds SettingPresenter objects for Dagger from a SettingModel2, a SettingView and four further
 * values. get() passes the stored providers to injectInstance. injectInstance constructs the
 * presenter and then sets the remaining fields through SettingPresenterMembersInjector's static
 * setters. newInstance stops after the construction step.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.seldeno.picent.contract.SettingContract.SettingModel2;
import com.seldeno.picent.contract.SettingContract.SettingView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each get() yields a new presenter; the factory keeps no reference to it.
 */
public final class SettingPresenterFactory implements Factory<SettingPresenter> {
    /**
     * Only the model and view providers are used for construction; the rest are read afterwards.
     */
    private final Provider<SettingModel2> model;
    private final Provider<SettingView> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public SettingPresenterFactory(Provider<SettingModel2> provider, Provider<SettingView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        this.model = provider;
        this.view = provider2;
        this.errorHandler = provider3;
        this.application = provider4;
        this.imageLoader = provider5;
        this.appManager = provider6;
    }

    @Override
    public SettingPresenter get() {
        // Every provider is asked again on each call, not once when the factory is made.
        return SettingPresenterFactory.injectInstance(this.model, this.view, this.errorHandler, this.application, this.imageLoader, this.appManager);
    }

    public static SettingPresenterFactory create(Provider<SettingModel2> provider, Provider<SettingView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        return new SettingPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SettingPresenter newInstance(SettingModel2 settingModel2, SettingView settingView) {
        // The error handler, application, image loader and app manager are not assigned on this
        // path.
        return new SettingPresenter(settingModel2, settingView);
    }

    public static SettingPresenter injectInstance(Provider<SettingModel2> provider, Provider<SettingView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        // The model is requested before the view. The four later values are set only after the
        // constructor returns. A provider that throws stops the build, and nothing is returned.
        SettingPresenter settingPresenter = new SettingPresenter(provider.get(), provider2.get());
        SettingPresenterMembersInjector.setErrorHandler(settingPresenter, provider3.get());
        SettingPresenterMembersInjector.setApplication(settingPresenter, provider4.get());
        SettingPresenterMembersInjector.setImageLoader(settingPresenter, provider5.get());
        SettingPresenterMembersInjector.setAppManager(settingPresenter, provider6.get());
        return settingPresenter;
    }
}
