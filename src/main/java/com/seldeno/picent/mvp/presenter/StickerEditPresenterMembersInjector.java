/*
 * Completes a StickerEditPresenter by assigning its error handler, Application, image loader and
 * app manager. The injector holds one provider per field. injectMembers reads each provider and
 * hands the value to a static inject method, which writes it into the presenter.
 * StickerEditPresenterFactory uses the same static methods after it constructs a presenter, so
 * renaming a field in the presenter means changing only the matching method here.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StickerEditPresenterMembersInjector implements dagger.MembersInjector<StickerEditPresenter> {
    /**
     * Providers are resolved lazily: nothing is fetched when the injector is created, only inside
     * injectMembers.
     */
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;
    private final Provider<com.jess.arms.integration.AppManager> appManager;

    public StickerEditPresenterMembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.errorHandler = errorHandlerProvider;
        this.application = applicationProvider;
        this.imageLoader = imageLoaderProvider;
        this.appManager = appManagerProvider;
    }

    public static dagger.MembersInjector<StickerEditPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new StickerEditPresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    public static void injectErrorHandler(StickerEditPresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(StickerEditPresenter instance,
                                         Application application) {
        instance.application = application;
    }

    public static void injectAppManager(StickerEditPresenter instance,
                                        com.jess.arms.integration.AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * Stores the same reference it receives; a null is stored unchanged.
     */
    public static void injectImageLoader(StickerEditPresenter instance,
                                         com.jess.arms.http.imageloader.ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @Override//注入
    public void injectMembers(StickerEditPresenter instance) {
        // One get per provider per call, in this order; if a get throws, the fields assigned
        // before it keep their new values and the rest keep their old ones.
        injectErrorHandler(instance, errorHandler.get());
        injectApplication(instance, application.get());
        injectImageLoader(instance, imageLoader.get());
        injectAppManager(instance, appManager.get());
    }
}
