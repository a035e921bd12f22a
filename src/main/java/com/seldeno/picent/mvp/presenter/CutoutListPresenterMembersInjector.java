/*
 * Writes four service fields, error handler, application, image loader and app manager, into a
 * CutoutListPresenter that already exists. The instance form pulls each value from a stored
 * provider in injectMembers. The static inject methods each set one field directly, and
 * CutoutListPresenterFactory also calls them right after it constructs a presenter. Because the
 * setters assign the presenter's fields directly, those fields must be visible from this package.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutListPresenterMembersInjector implements dagger.MembersInjector<CutoutListPresenter> {

    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public CutoutListPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                              Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
                                              Provider<AppManager> appManagerProvider){
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns the injector typed as Dagger's MembersInjector interface. This is equivalent to
     * calling the constructor.
     */
    public static dagger.MembersInjector<CutoutListPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        return new CutoutListPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    /**
     * Plain assignment with no null check. A null argument is stored as is, and each later call
     * overwrites the previous value.
     */
    public static void injectAppManager(CutoutListPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(CutoutListPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectErrorHandler(CutoutListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(CutoutListPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    // Injects every field of the presenter from its provider.
    @Override
    public void injectMembers(CutoutListPresenter instance) {
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
