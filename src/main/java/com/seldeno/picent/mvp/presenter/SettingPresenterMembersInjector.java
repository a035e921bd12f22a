/*
 * Fills in four fields of an existing SettingPresenter. injectMembers asks each stored provider
 * for a value and passes it to a static setter, in the order error handler, application, image
 * loader, app manager. SettingPresenterFactory calls those same setters directly after it
 * constructs a presenter.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Never creates the presenter; the caller must pass one that already exists.
 */
public final class SettingPresenterMembersInjector implements MembersInjector<SettingPresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public SettingPresenterMembersInjector(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        this.errorHandler = provider;
        this.application = provider2;
        this.imageLoader = provider3;
        this.appManager = provider4;
    }

    @Override
    public void injectMembers(SettingPresenter settingPresenter) {
        // Providers are not cached, so a second injectMembers call overwrites the fields with
        // fresh values.
        setErrorHandler(settingPresenter, this.errorHandler.get());
        setApplication(settingPresenter, this.application.get());
        setImageLoader(settingPresenter, this.imageLoader.get());
        setAppManager(settingPresenter, this.appManager.get());
    }

    public static MembersInjector<SettingPresenter> create(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        return new SettingPresenterMembersInjector(provider, provider2, provider3, provider4);
    }

    public static void setErrorHandler(SettingPresenter settingPresenter, RxErrorHandler rxErrorHandler) {
        // Writes the field directly, so the field must be visible from this package. A null
        // presenter throws NullPointerException, and a null handler is stored as given.
        settingPresenter.errorHandler = rxErrorHandler;
    }

    public static void setApplication(SettingPresenter settingPresenter, Application application) {
        settingPresenter.application = application;
    }

    public static void setImageLoader(SettingPresenter settingPresenter, ImageLoader imageLoader) {
        settingPresenter.imageLoader = imageLoader;
    }

    public static void setAppManager(SettingPresenter settingPresenter, AppManager appManager) {
        settingPresenter.appManager = appManager;
    }
}
