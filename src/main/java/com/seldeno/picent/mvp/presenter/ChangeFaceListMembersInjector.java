package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the four injected fields of a constructed ChangeFaceListPresenter.
 * ChangeFaceListPresenterFactory also calls its static methods directly.
 */
public final class ChangeFaceListMembersInjector implements MembersInjector<ChangeFaceListPresenter> {
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> appManagerProvider;
    private final Provider<AppManager> imageLoaderProvider;

    public ChangeFaceListMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Keeps the providers unresolved until injectMembers is called.
     */
    public static MembersInjector<ChangeFaceListPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        return new ChangeFaceListMembersInjector(rxErrorHandlerProvider, applicationProvider, appManagerProvider,
                imageLoaderProvider);
    }

    public static void injectImageLoader(ChangeFaceListPresenter instance, AppManager imageLoader) {
        instance.cacheManager = imageLoader;
    }

    public static void injectApplication(ChangeFaceListPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Assigns errorHandler directly, so the presenter field must stay reachable from this package
     * under that name.
     */
    public static void injectErrorHandler(ChangeFaceListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectAppManager(ChangeFaceListPresenter instance, ImageLoader appManager) {
        instance.appManager = appManager;
    }

    /**
     * Overwrites all four fields each time. The order matches the factory's provideInstance,
     * although the writes are independent.
     */
    @Override
    public void injectMembers(ChangeFaceListPresenter instance) {
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }
}
