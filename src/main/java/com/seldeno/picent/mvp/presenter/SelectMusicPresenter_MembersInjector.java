package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

/**
 * Sets four fields on a SelectMusicPresenter that already exists and never constructs one. The
 * fields are written directly from this package, so they must not be made private.
 */
public final class SelectMusicPresenter_MembersInjector
        implements dagger.MembersInjector<SelectMusicPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> appManagerProvider;
    private final Provider<AppManager> imageLoaderProvider;

    public SelectMusicPresenter_MembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {

        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Does the same as the constructor. A null provider is not rejected here and only fails, with
     * a NullPointerException, when a() calls its get().
     */
    public static dagger.MembersInjector<SelectMusicPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        return new SelectMusicPresenter_MembersInjector(
                errorHandlerProvider, applicationProvider, appManagerProvider, imageLoaderProvider);
    }

    @Override
    public void injectMembers(SelectMusicPresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }

    public static void injectErrorHandler(
            SelectMusicPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(
            SelectMusicPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectAppManager(
            SelectMusicPresenter instance, ImageLoader appManager) {
        instance.imageLoader = appManager;
    }

    public static void injectImageLoader(
            SelectMusicPresenter instance, AppManager imageLoader) {
        instance.appManager = imageLoader;
    }
}
