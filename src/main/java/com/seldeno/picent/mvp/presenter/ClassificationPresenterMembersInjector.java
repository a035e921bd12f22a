/*
 * Sets four fields of an already built ClassificationPresenter as a Dagger MembersInjector: the
 * error handler, Application, image loader and app manager. The constructor only stores the
 * providers. Values are fetched when injectMembers runs, which calls get on each provider and
 * passes the result to the matching static inject method. Those static methods can also be called
 * directly with ready values and write straight into the presenter's fields, so those fields must
 * be reachable from this package.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * @description 注入
 */
public final class ClassificationPresenterMembersInjector implements dagger.MembersInjector<ClassificationPresenter> {
    /**
     * Providers are kept rather than their values, so every injectMembers call asks them again;
     * whether that yields a shared or a new object is up to the provider passed in.
     */
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;
    private final Provider<com.jess.arms.integration.AppManager> appManager;

    public ClassificationPresenterMembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.errorHandler = errorHandlerProvider;
        this.application = applicationProvider;
        this.imageLoader = imageLoaderProvider;
        this.appManager = appManagerProvider;
    }

    public static dagger.MembersInjector<ClassificationPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new ClassificationPresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * A bare field write with no null check: a null handler is stored as is, and a null instance
     * throws NullPointerException.
     */
    public static void injectErrorHandler(ClassificationPresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.mErrorHandler = errorHandler;
    }

    public static void injectApplication(ClassificationPresenter instance,
                                         Application application) {
        instance.mApplication = application;
    }

    public static void injectAppManager(ClassificationPresenter instance,
                                        com.jess.arms.integration.AppManager appManager) {
        instance.mAppManager = appManager;
    }

    public static void injectImageLoader(ClassificationPresenter instance,
                                         com.jess.arms.http.imageloader.ImageLoader imageLoader) {
        instance.mImageLoader = imageLoader;
    }

    @Override//注入
    public void injectMembers(ClassificationPresenter instance) {
        // Reads happen in this fixed order, so if a provider throws, the fields set before it stay
        // set on the instance.
        injectErrorHandler(instance, errorHandler.get());
        injectApplication(instance, application.get());
        injectImageLoader(instance, imageLoader.get());
        injectAppManager(instance, appManager.get());
    }
}
