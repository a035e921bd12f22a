package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Field injector for SelectPhotoPresenter. It assumes the constructor has already run.
 */
public final class SelectPhotoPresenterMembersInjector implements MembersInjector<SelectPhotoPresenter> {
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> appManagerProvider;
    private final Provider<AppManager> imageLoaderProvider;

    public SelectPhotoPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static MembersInjector<SelectPhotoPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        return new SelectPhotoPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, appManagerProvider,
                imageLoaderProvider);
    }

    /**
     * This is a direct write, so imageLoader must not be private. Any value, null included, is
     * stored as it is.
     */
    public static void injectImageLoader(SelectPhotoPresenter instance, AppManager imageLoader) {
        instance.appManager = imageLoader;
    }

    public static void injectApplication(SelectPhotoPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Writes errorHandler, so the field name must match the presenter's declaration exactly.
     */
    public static void injectErrorHandler(SelectPhotoPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectAppManager(SelectPhotoPresenter instance, ImageLoader appManager) {
        instance.cache = appManager;
    }

    /**
     * All four providers are queried on each call, and repeated calls overwrite earlier values.
     */
    @Override
    public void injectMembers(SelectPhotoPresenter instance) {
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }
}
