/*
 * Supplies UnlockPresenter objects. A FavoriteContract.FavoriteModel and FavoriteView are passed
 * to the constructor. The error handler, Application, image loader and app manager are then
 * written through UnlockPresenter_MembersInjector's static setters. get passes the stored
 * providers to provideInstance, which creates a new presenter on each call. create is a static way
 * to build the factory. newUnlockPresenter makes a presenter from given values with no injection.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.seldeno.picent.contract.FavoriteContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnlockPresenterFactory implements Factory<UnlockPresenter> {
    private final Provider<FavoriteContract.FavoriteModel> modelProvider;

    private final Provider<FavoriteContract.FavoriteView> viewProvider;

    private final Provider<RxErrorHandler> rxErrorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * Holds the providers without reading any of them. All reads happen inside provideInstance,
     * once per get call.
     */
    public UnlockPresenterFactory(
            Provider<FavoriteContract.FavoriteModel> modelProvider,
            Provider<FavoriteContract.FavoriteView> viewProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public UnlockPresenter get() {
        return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider,
                applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Construction precedes injection, so the UnlockPresenter constructor runs while its four
     * framework fields are still unset. The model is obtained before the view, in Java's
     * left-to-right argument order.
     */
    public static UnlockPresenter provideInstance(
            Provider<FavoriteContract.FavoriteModel> modelProvider,
            Provider<FavoriteContract.FavoriteView> viewProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        UnlockPresenter instance =
                new UnlockPresenter(modelProvider.get(), viewProvider.get());
        // The setters run in the order error handler, application, image loader, app manager. If a
        // provider throws partway through, the presenter is left partly filled and is not
        // returned.
        UnlockPresenter_MembersInjector.injectErrorHandler(
                instance, rxErrorHandlerProvider.get());
        UnlockPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
        UnlockPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        UnlockPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    public static UnlockPresenterFactory create(
            Provider<FavoriteContract.FavoriteModel> modelProvider,
            Provider<FavoriteContract.FavoriteView> viewProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new UnlockPresenterFactory(modelProvider, viewProvider,
                rxErrorHandlerProvider,
                applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * No providers and no field injection. The four framework fields of the returned presenter
     * stay unset until the caller assigns them, for example through
     * UnlockPresenter_MembersInjector.
     */
    public static UnlockPresenter newUnlockPresenter(
            FavoriteContract.FavoriteModel model, FavoriteContract.FavoriteView view) {
        return new UnlockPresenter(model, view);
    }
}
