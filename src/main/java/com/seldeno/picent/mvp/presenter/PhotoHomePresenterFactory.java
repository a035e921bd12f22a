/*
 * Makes PhotoHomePresenter objects. A ReservedModel and ReservedView go into the constructor, and
 * the error handler, Application, image loader and app manager are set afterwards by
 * PhotoHomePresenterMembersInjector's static methods. The factory keeps six providers, and get
 * simply forwards them to injectPresenter, which does all the work. Each get reads every provider
 * once and returns a new presenter, with no state kept between calls.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.ReservedContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoHomePresenterFactory implements dagger.internal.Factory<PhotoHomePresenter> {
    /**
     * Provider for the constructor's model argument; like the other five it is read once per get
     * and never cached here.
     */
    private final Provider<ReservedContract.ReservedModel> modelProvider;
    private final Provider<ReservedContract.ReservedView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public PhotoHomePresenterFactory(Provider<ReservedContract.ReservedModel> modelProvider, Provider<ReservedContract.ReservedView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Factory method with the same parameters as the constructor; it validates nothing, so a null
     * provider fails only when get reads it.
     */
    public static PhotoHomePresenterFactory create(Provider<ReservedContract.ReservedModel> modelProvider, Provider<ReservedContract.ReservedView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new PhotoHomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Bare construction: the result has its model and view but none of the four injected fields.
     */
    public static PhotoHomePresenter newInstance(ReservedContract.ReservedModel model, ReservedContract.ReservedView view) {
        return new PhotoHomePresenter(model, view);
    }

    public static PhotoHomePresenter injectPresenter(Provider<ReservedContract.ReservedModel> modelProvider, Provider<ReservedContract.ReservedView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        // The constructor runs before any field is set, so PhotoHomePresenter's constructor must
        // not use errorHandler, application, imageLoader or appManager. Java evaluates arguments
        // left to right, so the model is fetched before the view.
        PhotoHomePresenter instance = newInstance(modelProvider.get(), viewProvider.get());
        // Each static setter is a single field write, so if a provider throws partway, the
        // presenter is left with only the earlier fields set and is never returned.
        PhotoHomePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        PhotoHomePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        PhotoHomePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        PhotoHomePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    @Override
    public PhotoHomePresenter get() {
        // Uses the fields through this, which always hold the providers given at construction
        // since they are final.
        return injectPresenter(this.modelProvider, this.viewProvider, this.errorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider);
    }
}
