/*
 * Injects four fields into an EditPresenter that already exists: error handler, Application, image
 * loader and app manager. create and the constructor only keep the providers. injectMembers
 * fetches one value from each and passes it to the static inject method of the same name, and each
 * of those assigns one field directly. The static methods take plain values, so a caller holding
 * ready objects can set a single field without any provider.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EditPresenterMembersInjector implements dagger.MembersInjector<EditPresenter> {
    /**
     * Each field is a Provider, so a value is fetched anew per injectMembers call rather than once
     * at construction.
     */
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;
    private final Provider<com.jess.arms.integration.AppManager> appManager;

    public EditPresenterMembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.errorHandler = errorHandlerProvider;
        this.application = applicationProvider;
        this.imageLoader = imageLoaderProvider;
        this.appManager = appManagerProvider;
    }

    public static dagger.MembersInjector<EditPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new EditPresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    public static void injectErrorHandler(EditPresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(EditPresenter instance,
                                         Application application) {
        // Overwrites any earlier value; calling this twice keeps only the second Application.
        instance.application = application;
    }

    public static void injectAppManager(EditPresenter instance,
                                        com.jess.arms.integration.AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectImageLoader(EditPresenter instance,
                                         com.jess.arms.http.imageloader.ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @Override//注入
    public void injectMembers(EditPresenter instance) {
        // The image loader is injected before the app manager, unlike the order the static methods
        // are declared in; a failing provider leaves the fields before it already set.
        injectErrorHandler(instance, errorHandler.get());
        injectApplication(instance, application.get());
        injectImageLoader(instance, imageLoader.get());
        injectAppManager(instance, appManager.get());
    }
}
