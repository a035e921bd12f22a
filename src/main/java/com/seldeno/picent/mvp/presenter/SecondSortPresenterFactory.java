/*
 * Creates SecondSortPresenter objects from an album model and view and wires in four service
 * objects. get() forwards the six stored providers to createWithMembers. That method resolves
 * model and view, constructs through newInstance, then sets the error handler, application, image
 * loader and app manager via SecondSortPresenterMembersInjector's static setters. create builds
 * the factory statically from the same providers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SecondSortPresenterFactory implements Factory<SecondSortPresenter> {

    /**
     * Queried on every get() call, so each presenter receives the provider's current model.
     */
    private final Provider<AlbumContract.AlbumContractModel> model;
    private final Provider<AlbumContract.AlbumContractView> view;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Keeps the providers without checking them. A null provider shows up as a
     * NullPointerException only when get() runs.
     */
    public SecondSortPresenterFactory(Provider<AlbumContract.AlbumContractModel> model,Provider<AlbumContract.AlbumContractView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.model = model;
        this.view = view;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static SecondSortPresenterFactory create(Provider<AlbumContract.AlbumContractModel> model,Provider<AlbumContract.AlbumContractView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new SecondSortPresenterFactory(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    /**
     * Sets only the album model and view. The service fields remain unset until injected.
     */
    public static SecondSortPresenter newInstance(AlbumContract.AlbumContractModel model,AlbumContract.AlbumContractView view) {
        return new SecondSortPresenter(model,view);
    }

    public static SecondSortPresenter createWithMembers(Provider<AlbumContract.AlbumContractModel> model,Provider<AlbumContract.AlbumContractView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // The constructor runs before any of the four service fields is assigned, so it cannot
        // depend on them. Fields are then written in the order error handler, application, image
        // loader, app manager.
        SecondSortPresenter instance = newInstance(model.get(),view.get());
        SecondSortPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
        SecondSortPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        SecondSortPresenterMembersInjector.injectImageLoader(instance,imageLoaderProvider.get());
        SecondSortPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    @Override
    public SecondSortPresenter get() {
        return createWithMembers(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }
}
