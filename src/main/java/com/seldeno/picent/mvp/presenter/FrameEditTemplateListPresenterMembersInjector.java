/*
 * Fills the error handler, application, image loader and app manager of a
 * FrameEditTemplateListPresenter that is already built. injectMembers reads the four stored
 * providers and hands each value to a static setter. FrameEditTemplateListPresenterFactory calls
 * those same setters directly after construction. The error handler setter writes a field named
 * rxErrorHandler, unlike the errorHandler field set by the other injectors in this package.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FrameEditTemplateListPresenterMembersInjector implements dagger.MembersInjector<FrameEditTemplateListPresenter> {

    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public FrameEditTemplateListPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns the injector typed as Dagger's MembersInjector interface. This is the same as using
     * the constructor.
     */
    public static dagger.MembersInjector<FrameEditTemplateListPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
                                                             Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<AppManager> appManagerProvider){
        return new FrameEditTemplateListPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    public static void injectAppManager(FrameEditTemplateListPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(FrameEditTemplateListPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Assigns without a null check. Calling it again replaces the earlier handler, and a null
     * argument is stored unchanged.
     */
    public static void injectRxErrorHandler(FrameEditTemplateListPresenter instance, RxErrorHandler errorHandler) {
        instance.rxErrorHandler = errorHandler;
    }

    public static void injectImageLoader(FrameEditTemplateListPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    // Injects every field of the presenter from its provider.
    @Override
    public void injectMembers(FrameEditTemplateListPresenter instance) {
        injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance,imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
