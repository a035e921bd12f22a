/*
 * Fills the four field-level dependencies of an AlbumPresenter that already exists. injectMembers
 * pulls one value from each stored provider and passes it to the matching static setter.
 * AlbumPresenterFactory.provideInstance calls the same static setters right after constructing a
 * presenter, so both paths write the same fields.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AlbumPresenterMembersInjector implements dagger.MembersInjector<AlbumPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public AlbumPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns the injector typed as Dagger's MembersInjector interface, so callers depend only on
     * injectMembers.
     */
    public static dagger.MembersInjector<AlbumPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new AlbumPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Each value is stored under AlbumPresenter's own field names. The app manager goes to
     * activityManager and the error handler to rxErrorHandler.
     */
    public static void injectAppManager(AlbumPresenter instance, com.jess.arms.integration.AppManager appManager) {
        instance.activityManager = appManager;
    }

    public static void injectApplication(AlbumPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Overwrites whatever handler the presenter held before; passing null clears the field.
     */
    public static void injectErrorHandler(AlbumPresenter instance, RxErrorHandler errorHandler) {
        instance.rxErrorHandler = errorHandler;
    }

    public static void injectImageLoader(AlbumPresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * Uses the same order as AlbumPresenterFactory.provideInstance: error handler, application,
     * image loader, app manager. Calling it again on the same presenter replaces all four fields
     * with freshly provided values.
     */
    @Override
    public void injectMembers(AlbumPresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
