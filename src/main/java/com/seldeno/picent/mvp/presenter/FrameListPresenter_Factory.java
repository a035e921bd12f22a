/*
 * Produces FrameListPresenter objects from a FrameTemplateListContract model and view combined
 * with the four framework dependencies. get passes the six providers stored at construction to
 * provideInstance. provideInstance calls the two-argument presenter constructor and then fills
 * rxErrorHandler, application, imageLoader and appManager through
 * FrameListPresenter_MembersInjector's static setters. create wraps the constructor,
 * newFrameListPresenter is the construction step without the setters, and the factory keeps no
 * presenter between calls.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.seldeno.picent.contract.FrameTemplateListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class FrameListPresenter_Factory implements Factory<FrameListPresenter> {
    private final Provider<FrameTemplateListContract.FrameTemplateListContractModel> modelProvider;

    private final Provider<FrameTemplateListContract.FrameTemplateListContractView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * Holds the six providers as given; none is called until get, so a null or failing provider
     * shows up only then.
     */
    public FrameListPresenter_Factory(
            Provider<FrameTemplateListContract.FrameTemplateListContractModel> modelProvider,
            Provider<FrameTemplateListContract.FrameTemplateListContractView> viewProvider,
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
    public FrameListPresenter get() {
        // Returns a fresh FrameListPresenter on every call, each built with newly requested model,
        // view and dependencies.
        return provideInstance(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    public static FrameListPresenter_Factory create(
            Provider<FrameTemplateListContract.FrameTemplateListContractModel> modelProvider,
            Provider<FrameTemplateListContract.FrameTemplateListContractView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new FrameListPresenter_Factory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * Skips the four setters, so the injected fields are left as the constructor set them. Such a
     * presenter is complete only once something like
     * FrameListPresenter_MembersInjector.injectMembers has filled them.
     */
    public static FrameListPresenter newFrameListPresenter(
            FrameTemplateListContract.FrameTemplateListContractModel model,
            FrameTemplateListContract.FrameTemplateListContractView rootView) {
        return new FrameListPresenter(model, rootView);
    }

    /**
     * Static, so it can be called with any six providers without creating a factory; get is just
     * this call with the stored ones.
     */
    public static FrameListPresenter provideInstance(
            Provider<FrameTemplateListContract.FrameTemplateListContractModel> modelProvider,
            Provider<FrameTemplateListContract.FrameTemplateListContractView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // The constructor runs before any field is assigned, so FrameListPresenter's constructor
        // cannot use rxErrorHandler, application, imageLoader or appManager.
        FrameListPresenter instance =
                new FrameListPresenter(modelProvider.get(), viewProvider.get());
        // The fields are set in the fixed order error handler, application, image loader, app
        // manager. If a provider throws partway, the exception propagates and the half-filled
        // presenter is dropped, never returned.
        FrameListPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        FrameListPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
        FrameListPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        FrameListPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }
}
