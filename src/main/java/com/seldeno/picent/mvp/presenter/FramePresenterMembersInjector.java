/*
 * Assigns the error handler, Application, ImageLoader and AppManager to a FramePresenter that has
 * already been constructed. injectMembers reads one value from each of the four held providers and
 * forwards it to a static setter; FramePresenterFactory calls those static setters directly, so
 * the two paths set the same fields.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FramePresenterMembersInjector implements MembersInjector<FramePresenter> {
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Providers are saved as given, null included, and first read in injectMembers.
     */
    public FramePresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<FramePresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new FramePresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider,
                appManagerProvider);
    }

    public static void injectAppManager(FramePresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(FramePresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Writes rxErrorHandler on FramePresenter, not errorHandler, so the field must be named that
     * and be visible within this package.
     */
    public static void injectErrorHandler(FramePresenter instance, RxErrorHandler errorHandler) {
        instance.rxErrorHandler = errorHandler;
    }

    public static void injectImageLoader(FramePresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @Override
    public void injectMembers(FramePresenter instance) {
        // Each call re-reads all four providers in this order; a second call replaces earlier
        // values, and an exception from one provider leaves the later fields unchanged.
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
