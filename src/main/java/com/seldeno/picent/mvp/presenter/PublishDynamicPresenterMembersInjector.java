/*
 * Injects the error handler, application, image loader and app manager into a
 * publishDynamicPresenter after it has been constructed. injectMembers reads each stored provider
 * once and passes the value to a static setter. PublishDynamicPresenterFactory also calls those
 * setters directly after building a presenter. injectRxErrorHandler assigns the presenter's
 * errorHandler field.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PublishDynamicPresenterMembersInjector implements dagger.MembersInjector<publishDynamicPresenter> {

    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public PublishDynamicPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns the injector typed as Dagger's MembersInjector interface. This is the same as
     * calling the constructor.
     */
    public static dagger.MembersInjector<publishDynamicPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        return new PublishDynamicPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    public static void injectAppManager(publishDynamicPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(publishDynamicPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Stores the argument directly with no null check. Each call overwrites the previous handler.
     */
    public static void injectRxErrorHandler(publishDynamicPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(publishDynamicPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    // Injects every field of the presenter from its provider.
    @Override
    public void injectMembers(publishDynamicPresenter instance) {
        injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance,imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
