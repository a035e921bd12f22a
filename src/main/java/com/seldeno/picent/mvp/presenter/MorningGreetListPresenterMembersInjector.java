/*
 * Attaches the error handler, application, image loader and app manager to a
 * MorningGreetListPresenter that already exists. injectMembers reads one value from each stored
 * provider and passes it to the matching static setter. MorningGreetListPresenterFactory reuses
 * those same static setters after it constructs a presenter. injectRxErrorHandler writes the
 * presenter's field named errorHandler.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MorningGreetListPresenterMembersInjector implements dagger.MembersInjector<MorningGreetListPresenter> {

    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public MorningGreetListPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns the injector as Dagger's MembersInjector type. This is equivalent to calling the
     * constructor.
     */
    public static dagger.MembersInjector<MorningGreetListPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        return new MorningGreetListPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    public static void injectAppManager(MorningGreetListPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(MorningGreetListPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Direct field write with no null check. A later call replaces the stored handler, and null is
     * kept as given.
     */
    public static void injectRxErrorHandler(MorningGreetListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(MorningGreetListPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    // Injects every field of the presenter from its provider.
    @Override
    public void injectMembers(MorningGreetListPresenter instance) {
        injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance,imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
