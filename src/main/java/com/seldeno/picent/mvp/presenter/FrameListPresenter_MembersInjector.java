/*
 * Injects the four framework dependencies into a FrameListPresenter that has already been
 * constructed. Four providers are captured at creation, and injectMembers asks each for a value
 * and hands it to its static setter. FrameListPresenter_Factory calls the same setters after
 * construction. The error handler is written to a field named rxErrorHandler, so renaming that
 * field in FrameListPresenter means editing injectErrorHandler here.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class FrameListPresenter_MembersInjector implements dagger.MembersInjector<FrameListPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Stores the providers without calling or checking them.
     */
    public FrameListPresenter_MembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {

        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static dagger.MembersInjector<FrameListPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new FrameListPresenter_MembersInjector(
                errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(FrameListPresenter instance) {
        // Four provider reads in fixed order on every call; a throw from one leaves earlier fields
        // set and later ones untouched.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectErrorHandler(
            FrameListPresenter instance, RxErrorHandler errorHandler) {
        // Direct assignment from this package, so rxErrorHandler cannot be private; null is stored
        // as is.
        instance.rxErrorHandler = errorHandler;
    }

    public static void injectApplication(FrameListPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(FrameListPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(FrameListPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}
