/*
 * Fills the four framework dependencies of an already built BuyPresenter: the error handler,
 * application, image loader and app manager. The four providers are captured once at construction
 * and read again on every injectMembers call, which passes each result to a matching static
 * setter. The static setters can also be called alone with ready values. Because the setters write
 * straight into the presenter's fields from this package, those fields cannot be private, and
 * renaming one of them means changing its setter here.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class BuyPresenter_MembersInjector implements dagger.MembersInjector<BuyPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Stores the providers without checking them, so a null provider fails with a
     * NullPointerException only when injectMembers calls get on it.
     */
    public BuyPresenter_MembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {

        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static dagger.MembersInjector<BuyPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new BuyPresenter_MembersInjector(
                errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(BuyPresenter instance) {
        // Each provider is asked once per call, in the order error handler, application, image
        // loader, app manager. A second call on the same presenter asks them all again and
        // overwrites the fields; if one provider throws, the fields before it are already set.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectErrorHandler(BuyPresenter instance, RxErrorHandler errorHandler) {
        // Direct assignment into mErrorHandler with no null check, so a null argument is stored as
        // null.
        instance.mErrorHandler = errorHandler;
    }

    public static void injectApplication(BuyPresenter instance, Application application) {
        instance.mApplication = application;
    }

    public static void injectImageLoader(BuyPresenter instance, ImageLoader imageLoader) {
        instance.mImageLoader = imageLoader;
    }

    public static void injectAppManager(BuyPresenter instance, AppManager appManager) {
        instance.mAppManager = appManager;
    }
}
