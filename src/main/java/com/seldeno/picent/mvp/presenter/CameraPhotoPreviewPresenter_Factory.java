/*
 * Builds a CameraPhotoPreviewPresenter from an ImageContract model and view plus the four
 * framework dependencies. get hands the six stored providers to provideInstance. provideInstance
 * constructs the presenter with the model and view, then sets the remaining four fields through
 * the static setters of CameraPhotoPreviewPresenter_MembersInjector, using this factory's own
 * providers rather than any injector instance. newCameraPhotoPreviewPresenter offers the
 * constructor step alone, and create and the constructor only store providers, so nothing is
 * resolved until get runs.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.seldeno.picent.contract.ImageContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class CameraPhotoPreviewPresenter_Factory
        implements Factory<CameraPhotoPreviewPresenter> {
    private final Provider<ImageContract.ImageContractModel> modelProvider;

    private final Provider<ImageContract.ImageContractView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * The providers are kept as given with no null check; a null one surfaces as a
     * NullPointerException from the first get.
     */
    public CameraPhotoPreviewPresenter_Factory(
            Provider<ImageContract.ImageContractModel> modelProvider,
            Provider<ImageContract.ImageContractView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {

        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public CameraPhotoPreviewPresenter get() {
        // No instance is cached: this path calls the presenter constructor on every get, so two
        // calls return two presenters, each with freshly requested dependencies.
        return provideInstance(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    public static CameraPhotoPreviewPresenter_Factory create(
            Provider<ImageContract.ImageContractModel> modelProvider,
            Provider<ImageContract.ImageContractView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new CameraPhotoPreviewPresenter_Factory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * Runs only the constructor, so the error handler, application, image loader and app manager
     * fields keep whatever the constructor left in them until something injects them.
     */
    public static CameraPhotoPreviewPresenter newCameraPhotoPreviewPresenter(
            ImageContract.ImageContractModel model, ImageContract.ImageContractView rootView) {
        return new CameraPhotoPreviewPresenter(model, rootView);
    }

    public static CameraPhotoPreviewPresenter provideInstance(
            Provider<ImageContract.ImageContractModel> modelProvider,
            Provider<ImageContract.ImageContractView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // Java evaluates the arguments left to right, so the model provider is asked before the
        // view provider. The four setter calls below need the finished instance and so must come
        // after this line, which also means the constructor itself cannot rely on those fields.
        CameraPhotoPreviewPresenter instance =
                new CameraPhotoPreviewPresenter(modelProvider.get(), viewProvider.get());
        CameraPhotoPreviewPresenter_MembersInjector.injectErrorHandler(
                instance, errorHandlerProvider.get());
        CameraPhotoPreviewPresenter_MembersInjector.injectApplication(
                instance, applicationProvider.get());
        CameraPhotoPreviewPresenter_MembersInjector.injectImageLoader(
                instance, imageLoaderProvider.get());
        CameraPhotoPreviewPresenter_MembersInjector.injectAppManager(
                instance, appManagerProvider.get());
        return instance;
    }
}
