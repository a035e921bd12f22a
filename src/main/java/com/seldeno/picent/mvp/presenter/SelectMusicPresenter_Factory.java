/*
 * Constructs SelectMusicPresenter objects from a PlainContract model and view, then assigns the
 * four framework dependencies. get hands this factory's six stored providers to provideInstance.
 * provideInstance calls the presenter constructor and then SelectMusicPresenter_MembersInjector's
 * static setters for the error handler, application, image loader and app manager. create returns
 * a factory over the same six providers, and newSelectMusicPresenter only runs the constructor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.seldeno.picent.contract.PlainContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class SelectMusicPresenter_Factory implements Factory<SelectMusicPresenter> {
    private final Provider<PlainContract.PlainContractModel> modelProvider;

    private final Provider<PlainContract.PlainContractView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * Only stores providers: building the factory creates neither a presenter nor any dependency,
     * and a null provider goes unnoticed until get.
     */
    public SelectMusicPresenter_Factory(
            Provider<PlainContract.PlainContractModel> modelProvider,
            Provider<PlainContract.PlainContractView> viewProvider,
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
    public SelectMusicPresenter get() {
        // Every call yields a new SelectMusicPresenter with values freshly requested from all six
        // providers.
        return provideInstance(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    public static SelectMusicPresenter_Factory create(
            Provider<PlainContract.PlainContractModel> modelProvider,
            Provider<PlainContract.PlainContractView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new SelectMusicPresenter_Factory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * The returned presenter has only been through its constructor; none of the four setters has
     * run on it.
     */
    public static SelectMusicPresenter newSelectMusicPresenter(
            PlainContract.PlainContractModel model, PlainContract.PlainContractView rootView) {
        return new SelectMusicPresenter(model, rootView);
    }

    public static SelectMusicPresenter provideInstance(
            Provider<PlainContract.PlainContractModel> modelProvider,
            Provider<PlainContract.PlainContractView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // The model and view are read first, model before view, and the presenter is built before
        // any setter runs, so its constructor cannot depend on the four injected fields.
        SelectMusicPresenter instance =
                new SelectMusicPresenter(modelProvider.get(), viewProvider.get());
        // The setters write errorHandler, application, imageLoader and appManager in that order.
        // An exception from a provider stops the sequence, and the partial presenter is not
        // returned.
        SelectMusicPresenter_MembersInjector.injectErrorHandler(
                instance, errorHandlerProvider.get());
        SelectMusicPresenter_MembersInjector.injectApplication(
                instance, applicationProvider.get());
        SelectMusicPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        SelectMusicPresenter_MembersInjector.injectAppManager(
                instance, appManagerProvider.get());
        return instance;
    }
}
