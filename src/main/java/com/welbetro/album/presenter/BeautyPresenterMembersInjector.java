/*
 * Sets the four field-level dependencies of an already constructed BeautyPresenter. injectMembers
 * takes one value from each stored provider and passes it to a static setter.
 * BeautyPresenterFactory.provideInstance reuses those setters after construction, so both routes
 * fill the same fields in the same order.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BeautyPresenterMembersInjector implements dagger.MembersInjector<BeautyPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public BeautyPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns the injector through Dagger's MembersInjector interface so callers need only
     * injectMembers.
     */
    public static dagger.MembersInjector<BeautyPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new BeautyPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * BeautyPresenter keeps the app manager in appManager and the handler in errorHandler, not the
     * activityManager and rxErrorHandler names AlbumPresenter uses.
     */
    public static void injectAppManager(BeautyPresenter instance, com.jess.arms.integration.AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(BeautyPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectErrorHandler(BeautyPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(BeautyPresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * Error handler, application, image loader, then app manager, the same order as the factory. A
     * repeated call replaces every field with new provider values.
     */
    @Override
    public void injectMembers(BeautyPresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
