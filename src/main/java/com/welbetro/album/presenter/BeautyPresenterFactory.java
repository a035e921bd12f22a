/*
 * Builds BeautyPresenter instances for Dagger. get forwards the six stored providers to
 * provideInstance. provideInstance constructs the presenter from a bitmap model and view, then
 * sets its four remaining fields through BeautyPresenterMembersInjector's static setters.
 * newBeautyPresenter gives plain construction with those four fields left unset.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import app.mvp.contract.BitmapContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BeautyPresenterFactory implements Factory<BeautyPresenter> {
    /**
     * Supplies the BitmapModel passed as the presenter's first constructor argument; modelProvider
     * below supplies the BitmapView passed second.
     */
    private final Provider<BitmapContract.BitmapModel> viewProvider;

    private final Provider<BitmapContract.BitmapView> modelProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public BeautyPresenterFactory(Provider<BitmapContract.BitmapModel> viewProvider, Provider<BitmapContract.BitmapView> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Static shortcut for the constructor; no provider is queried until get runs.
     */
    public static BeautyPresenterFactory create(Provider<BitmapContract.BitmapModel> viewProvider, Provider<BitmapContract.BitmapView> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new BeautyPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Only model and view are set; the error handler, application, image loader and app manager
     * stay unset unless BeautyPresenterMembersInjector.injectMembers runs afterwards.
     */
    public static BeautyPresenter newBeautyPresenter(BitmapContract.BitmapModel model, BitmapContract.BitmapView view) {
        return new BeautyPresenter(model, view);
    }

    /**
     * Resolves each provider once. It constructs first so the static setters have a target, then
     * sets the error handler, application, image loader and app manager in that order.
     */
    public static BeautyPresenter provideInstance(Provider<BitmapContract.BitmapModel> viewProvider, Provider<BitmapContract.BitmapView> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        BeautyPresenter instance = new BeautyPresenter(viewProvider.get(), modelProvider.get());
        BeautyPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        BeautyPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        BeautyPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        BeautyPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    /**
     * Each call produces a separate presenter with fresh values from all six providers; this
     * factory keeps no instance.
     */
    @Override
    public BeautyPresenter get() {
        return provideInstance(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
