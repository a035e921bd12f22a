/*
 * Supplies MorningGreetListPresenter objects built from a morning greeting detail model and view.
 * get() hands the six stored providers to createWithMembers. That method reads model and view,
 * constructs the presenter through newInstance, and then sets four service fields through
 * MorningGreetListPresenterMembersInjector's static setters. The fields are the error handler,
 * application, image loader and app manager. create gives a static way to build the factory from
 * the same providers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MorningGreetingDetailContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MorningGreetListPresenterFactory implements Factory<MorningGreetListPresenter> {

    /**
     * Queried on every get() call. Each presenter gets whatever model this provider returns at
     * that moment, which may or may not be a shared object.
     */
    private final Provider<MorningGreetingDetailContract.MorningGreetingDetailModel> model;
    private final Provider<MorningGreetingDetailContract.MorningGreetingDetailView> view;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Providers are stored without checks. A null provider is only detected when get() calls it,
     * as a NullPointerException.
     */
    public MorningGreetListPresenterFactory(Provider<MorningGreetingDetailContract.MorningGreetingDetailModel> model,Provider<MorningGreetingDetailContract.MorningGreetingDetailView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.model = model;
        this.view = view;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MorningGreetListPresenterFactory create(Provider<MorningGreetingDetailContract.MorningGreetingDetailModel> model,Provider<MorningGreetingDetailContract.MorningGreetingDetailView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new MorningGreetListPresenterFactory(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    /**
     * Passes only model and view to the constructor. The error handler, application, image loader
     * and app manager fields are not touched here.
     */
    public static MorningGreetListPresenter newInstance(MorningGreetingDetailContract.MorningGreetingDetailModel model,MorningGreetingDetailContract.MorningGreetingDetailView view) {
        return new MorningGreetListPresenter(model,view);
    }

    public static MorningGreetListPresenter createWithMembers(Provider<MorningGreetingDetailContract.MorningGreetingDetailModel> model,Provider<MorningGreetingDetailContract.MorningGreetingDetailView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // Model and view are resolved before the presenter exists. The four service fields are
        // assigned only after the constructor returns, so code in the constructor sees them unset.
        // The order is error handler, application, image loader, app manager.
        MorningGreetListPresenter instance = newInstance(model.get(),view.get());
        MorningGreetListPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
        MorningGreetListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        MorningGreetListPresenterMembersInjector.injectImageLoader(instance,imageLoaderProvider.get());
        MorningGreetListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    @Override
    public MorningGreetListPresenter get() {
        return createWithMembers(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }
}
