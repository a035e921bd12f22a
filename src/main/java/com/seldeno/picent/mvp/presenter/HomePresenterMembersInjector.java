/*
 * Fills the four injected fields of a constructed HomePresenter (error handler, Application, image
 * loader, app manager) from providers kept since construction. injectMembers is the Dagger entry
 * point. It reads every provider once per call and routes each value through a static inject
 * method, which is a single assignment into the presenter. Because each method does one field
 * write, running injectMembers again on the same presenter simply replaces all four values.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenterMembersInjector implements dagger.MembersInjector<HomePresenter> {
    /**
     * Held as providers so that nothing is resolved until injectMembers runs; building this
     * injector touches no dependency.
     */
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;
    private final Provider<com.jess.arms.integration.AppManager> appManager;

    public HomePresenterMembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.errorHandler = errorHandlerProvider;
        this.application = applicationProvider;
        this.imageLoader = imageLoaderProvider;
        this.appManager = appManagerProvider;
    }

    public static dagger.MembersInjector<HomePresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new HomePresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * No checks: a null value or the same value twice is accepted, and the field simply takes
     * whatever is passed.
     */
    public static void injectErrorHandler(HomePresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(HomePresenter instance,
                                         Application application) {
        instance.application = application;
    }

    public static void injectAppManager(HomePresenter instance,
                                        com.jess.arms.integration.AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectImageLoader(HomePresenter instance,
                                         com.jess.arms.http.imageloader.ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @Override//注入
    public void injectMembers(HomePresenter instance) {
        // Four provider reads per call, one per field; any exception from a get propagates out and
        // stops the remaining assignments.
        injectErrorHandler(instance, errorHandler.get());
        injectApplication(instance, application.get());
        injectImageLoader(instance, imageLoader.get());
        injectAppManager(instance, appManager.get());
    }
}
