/*
 * Assembles PhotoPresenter objects from a PhotoContract Model and View plus four injected fields
 * written by PhotoPresenterMembersInjector. get is the only instance entry point. It forwards the
 * six stored providers to the static injectPresenter, which constructs first and then fills the
 * fields. Every get yields a new presenter.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.mvp.contract.PhotoContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoPresenterFactory implements dagger.internal.Factory<PhotoPresenter> {
    /**
     * The six providers are set once and never replaced; the factory itself holds no presenter.
     */
    private final Provider<PhotoContract.Model> modelProvider;
    private final Provider<PhotoContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public PhotoPresenterFactory(Provider<PhotoContract.Model> modelProvider, Provider<PhotoContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Builds the factory without touching the providers.
     */
    public static PhotoPresenterFactory create(Provider<PhotoContract.Model> modelProvider, Provider<PhotoContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new PhotoPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Only calls the constructor, so the four fields set through PhotoPresenterMembersInjector are
     * still null in the returned object.
     */
    public static PhotoPresenter newInstance(PhotoContract.Model model, PhotoContract.View view) {
        return new PhotoPresenter(model, view);
    }

    public static PhotoPresenter injectPresenter(Provider<PhotoContract.Model> modelProvider, Provider<PhotoContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        // Arguments are evaluated left to right, so the model provider is read before the view
        // provider; each of the four field providers is read only after construction.
        PhotoPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
        PhotoPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        PhotoPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        PhotoPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        PhotoPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        // Reached only if all six provider reads succeeded; an exception from any of them
        // propagates and no presenter is returned.
        return instance;
    }

    @Override
    public PhotoPresenter get() {
        // No memo of earlier results, so two calls return two distinct presenters.
        return injectPresenter(this.modelProvider, this.viewProvider, this.errorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider);
    }
}
