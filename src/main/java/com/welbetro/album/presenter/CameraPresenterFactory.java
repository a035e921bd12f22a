/*
 * Builds CameraPresenter instances for Dagger from a text-recognition model and view. get passes
 * the six stored providers to provideInstance, which constructs the presenter and then sets its
 * four remaining fields through CameraPresenterMembersInjector's static setters.
 * newCameraPresenter constructs without those fields, and create wraps the constructor.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import app.mvp.contract.TextRecognitionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CameraPresenterFactory implements Factory<CameraPresenter> {
    /**
     * Here the provider names match their types: modelProvider yields the TextRecognitionModel
     * used as the first constructor argument, and viewProvider yields the TextRecognitionView used
     * as the second.
     */
    private final Provider<TextRecognitionContract.TextRecognitionModel> modelProvider;

    private final Provider<TextRecognitionContract.TextRecognitionView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public CameraPresenterFactory(Provider<TextRecognitionContract.TextRecognitionModel> modelProvider, Provider<TextRecognitionContract.TextRecognitionView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Static form of the constructor; the providers are only stored, not queried.
     */
    public static CameraPresenterFactory create(Provider<TextRecognitionContract.TextRecognitionModel> modelProvider, Provider<TextRecognitionContract.TextRecognitionView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new CameraPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Leaves the error handler, application, image loader and app manager unset;
     * CameraPresenterMembersInjector.injectMembers can fill them later.
     */
    public static CameraPresenter newCameraPresenter(TextRecognitionContract.TextRecognitionModel model, TextRecognitionContract.TextRecognitionView view) {
        return new CameraPresenter(model, view);
    }

    /**
     * Calls each provider's get once. Construction precedes the setters because they write into
     * the new instance, and the setters run in the order error handler, application, image loader,
     * app manager.
     */
    public static CameraPresenter provideInstance(Provider<TextRecognitionContract.TextRecognitionModel> modelProvider, Provider<TextRecognitionContract.TextRecognitionView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        CameraPresenter instance = new CameraPresenter(modelProvider.get(), viewProvider.get());
        CameraPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        CameraPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        CameraPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        CameraPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    /**
     * Returns a newly built presenter on every call, re-querying all six providers each time.
     */
    @Override
    public CameraPresenter get() {
        return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
