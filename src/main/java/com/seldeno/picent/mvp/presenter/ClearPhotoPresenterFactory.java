/*
 * Builds complete ClearPhotoPresenter objects for Dagger. Each get call constructs one from an
 * AlbumModel2 and an AlbumView, then sets its four remaining fields through the static methods of
 * ClearPhotoPresenterMembersInjector. The six providers are stored at construction and read afresh
 * on every get: two feed the constructor and four feed the fields. newInstance and injectPresenter
 * are static, so the same build can run without a factory object.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumContract2;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ClearPhotoPresenterFactory implements dagger.internal.Factory<ClearPhotoPresenter> {
    private final Provider<AlbumContract2.AlbumModel2> modelProvider;
    private final Provider<AlbumContract2.AlbumView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public ClearPhotoPresenterFactory(Provider<AlbumContract2.AlbumModel2> modelProvider, Provider<AlbumContract2.AlbumView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Only wraps the providers; no provider is read until get is called.
     */
    public static ClearPhotoPresenterFactory create(Provider<AlbumContract2.AlbumModel2> modelProvider, Provider<AlbumContract2.AlbumView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new ClearPhotoPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Runs the constructor alone; the four injected fields keep their default null until
     * injectPresenter assigns them.
     */
    public static ClearPhotoPresenter newInstance(AlbumContract2.AlbumModel2 model, AlbumContract2.AlbumView view) {
        return new ClearPhotoPresenter(model, view);
    }

    public static ClearPhotoPresenter injectPresenter(Provider<AlbumContract2.AlbumModel2> modelProvider, Provider<AlbumContract2.AlbumView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        // If a provider read after this line throws, the presenter is never returned and no caller
        // sees it half filled.
        ClearPhotoPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
        // Goes through the members injector's static method, so the field write lives in one place
        // for both this factory and injectMembers.
        ClearPhotoPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        ClearPhotoPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        ClearPhotoPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        ClearPhotoPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    @Override
    public ClearPhotoPresenter get() {
        // No caching: every call makes a new presenter, so two calls give two objects sharing only
        // what the providers themselves share.
        return injectPresenter(this.modelProvider, this.viewProvider, this.errorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider);
    }
}
