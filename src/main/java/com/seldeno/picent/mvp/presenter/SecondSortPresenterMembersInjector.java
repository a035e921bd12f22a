/*
 * Sets the error handler, application, image loader and app manager on a SecondSortPresenter after
 * construction. injectMembers reads each of the four stored providers and passes the value to a
 * static setter. SecondSortPresenterFactory calls those same setters right after it constructs a
 * presenter. injectRxErrorHandler writes the presenter's errorHandler field.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SecondSortPresenterMembersInjector implements dagger.MembersInjector<SecondSortPresenter> {

    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public SecondSortPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns the injector as Dagger's MembersInjector type. This is equivalent to the
     * constructor.
     */
    public static dagger.MembersInjector<SecondSortPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        return new SecondSortPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    public static void injectAppManager(SecondSortPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(SecondSortPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Assigns directly without a null check. Repeated calls replace the stored handler.
     */
    public static void injectRxErrorHandler(SecondSortPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(SecondSortPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    // Injects every field of the presenter from its provider.
    @Override
    public void injectMembers(SecondSortPresenter instance) {
        injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance,imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
