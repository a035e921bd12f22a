/*
 * Fills the framework fields of a ChangeFaceListPresenter that already exists: its RxErrorHandler,
 * Application, ImageLoader and AppManager. injectMembers pulls one value from each stored provider
 * and passes it to the matching static setter, while ChangeFaceListPresenterFactory skips the
 * injector object and calls those static setters right after construction.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChangeFaceListMembersInjector implements MembersInjector<ChangeFaceListPresenter> {
    /**
     * Providers are kept as given and read only when injectMembers runs, so a null provider
     * surfaces there as a NullPointerException.
     */
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public ChangeFaceListMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<ChangeFaceListPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new ChangeFaceListMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * A plain field write with no check, so null is stored as is; the field must stay visible
     * within this package.
     */
    public static void injectAppManager(ChangeFaceListPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(ChangeFaceListPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectErrorHandler(ChangeFaceListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(ChangeFaceListPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @Override
    public void injectMembers(ChangeFaceListPresenter instance) {
        // Order is error handler, Application, ImageLoader, AppManager. Each call asks the
        // providers again, so a second call overwrites the fields, and if one get() throws, the
        // later fields stay as they were.
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
