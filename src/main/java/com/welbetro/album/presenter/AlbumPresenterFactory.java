/*
 * Builds AlbumPresenter instances for Dagger. get hands the six stored providers to
 * provideInstance. provideInstance constructs the presenter from a model and a view, then fills
 * its four remaining fields through AlbumPresenterMembersInjector's static setters. The static
 * create and newAlbumPresenter methods offer construction without holding a factory instance, and
 * newAlbumPresenter skips the field step entirely.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import app.mvp.contract.AlbumContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AlbumPresenterFactory implements Factory<AlbumPresenter> {
    /**
     * Supplies the AlbumModel2 that provideInstance passes as the presenter's first constructor
     * argument; modelProvider below supplies the AlbumView passed second.
     */
    private final Provider<AlbumContract.AlbumModel2> viewProvider;

    private final Provider<AlbumContract.AlbumView> modelProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public AlbumPresenterFactory(Provider<AlbumContract.AlbumModel2> viewProvider, Provider<AlbumContract.AlbumView> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Equivalent to calling the constructor, keeping all six providers unresolved until get is
     * called.
     */
    public static AlbumPresenterFactory create(Provider<AlbumContract.AlbumModel2> viewProvider, Provider<AlbumContract.AlbumView> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new AlbumPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Sets only model and view; the error handler, application, image loader and app manager
     * fields are not set here, and AlbumPresenterMembersInjector.injectMembers can fill them
     * afterwards.
     */
    public static AlbumPresenter newAlbumPresenter(AlbumContract.AlbumModel2 model, AlbumContract.AlbumView view) {
        return new AlbumPresenter(model, view);
    }

    /**
     * Each provider's get runs exactly once per presenter. The constructor must come first so the
     * setters have an object to write into. The fields are then set in the order error handler,
     * application, image loader, app manager.
     */
    public static AlbumPresenter provideInstance(Provider<AlbumContract.AlbumModel2> viewProvider, Provider<AlbumContract.AlbumView> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        AlbumPresenter instance = new AlbumPresenter(viewProvider.get(), modelProvider.get());
        AlbumPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        AlbumPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        AlbumPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        AlbumPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    /**
     * Every call builds and returns a new presenter and calls get again on all six providers;
     * nothing is cached in this factory.
     */
    @Override
    public AlbumPresenter get() {
        return provideInstance(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
