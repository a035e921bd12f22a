/*
 * Fills the error handler, Application, ImageLoader and AppManager of a SelectPhotoPresenter that
 * was built elsewhere. The injector object stores four providers and, in injectMembers, takes one
 * value from each and passes it to a static setter; SelectPhotoPresenterFactory calls the same
 * static setters right after construction, so both routes write the fields through this class.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SelectPhotoPresenterMembersInjector implements MembersInjector<SelectPhotoPresenter> {
    /**
     * Kept as supplied, including null, and read for the first time in injectMembers.
     */
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public SelectPhotoPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Same as the public constructor, but typed as the MembersInjector interface.
     */
    public static MembersInjector<SelectPhotoPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new SelectPhotoPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * This is a direct write, so appManager must not be private. Any value, null included, is
     * stored as it is.
     */
    public static void injectAppManager(SelectPhotoPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(SelectPhotoPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Writes the presenter field errorHandler; a null handler is stored without complaint.
     */
    public static void injectErrorHandler(SelectPhotoPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(SelectPhotoPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @Override
    public void injectMembers(SelectPhotoPresenter instance) {
        // Each call asks all four providers again, in this order, and overwrites the fields; an
        // exception from one leaves the later fields as they were.
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
