package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injects the error handler, Application, c_2 and f_2 into an already constructed
 * OnlineMusicPresenter.
 */
public final class OnlineMusicPresenterMembersInjector implements MembersInjector<OnlineMusicPresenter> {
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> appManagerProvider;
    private final Provider<AppManager> imageLoaderProvider;

    public OnlineMusicPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static MembersInjector<OnlineMusicPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        return new OnlineMusicPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, appManagerProvider,
                imageLoaderProvider);
    }

    /**
     * This is a plain assignment with no null check, and a null instance fails with
     * NullPointerException.
     */
    public static void injectImageLoader(OnlineMusicPresenter instance, AppManager imageLoader) {
        instance.appManager = imageLoader;
    }

    public static void injectApplication(OnlineMusicPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Targets the field errorHandler, not rxErrorHandler as in the cutout and frame presenters.
     * Keep both sides in step when renaming.
     */
    public static void injectErrorHandler(OnlineMusicPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectAppManager(OnlineMusicPresenter instance, ImageLoader appManager) {
        instance.commonService = appManager;
    }

    /**
     * Calls every provider once per injection, in the same order as
     * OnlineMusicPresenterFactory.provideInstance.
     */
    @Override
    public void injectMembers(OnlineMusicPresenter instance) {
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }
}
