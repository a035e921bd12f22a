/*
 * Assembles publishDynamicPresenter objects from a PublishDynamicContract model and view. get()
 * passes the six held providers to createWithMembers. That method builds the presenter with
 * newInstance and then fills in the error handler, application, image loader and app manager using
 * PublishDynamicPresenterMembersInjector's static setters. create offers a static route to the
 * same factory.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.mvp.contract.PublishDynamicContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PublishDynamicPresenterFactory implements Factory<publishDynamicPresenter> {

    /**
     * Asked for a model on each get() call rather than once at construction.
     */
    private final Provider<PublishDynamicContract.Model> model;
    private final Provider<PublishDynamicContract.View> view;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Providers are stored unchecked. A null one fails only when get() invokes it.
     */
    public PublishDynamicPresenterFactory(Provider<PublishDynamicContract.Model> model,Provider<PublishDynamicContract.View> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.model = model;
        this.view = view;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static PublishDynamicPresenterFactory create(Provider<PublishDynamicContract.Model> model,Provider<PublishDynamicContract.View> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new PublishDynamicPresenterFactory(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    /**
     * Builds the presenter from model and view alone. The four service fields stay unset until an
     * injector writes them.
     */
    public static publishDynamicPresenter newInstance(PublishDynamicContract.Model model,PublishDynamicContract.View view) {
        return new publishDynamicPresenter(model,view);
    }

    public static publishDynamicPresenter createWithMembers(Provider<PublishDynamicContract.Model> model,Provider<PublishDynamicContract.View> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // Model and view are resolved and passed to the constructor before any service field is
        // set. The presenter's constructor therefore cannot use the error handler, application,
        // image loader or app manager. Injection runs in the order error handler, application,
        // image loader, app manager.
        publishDynamicPresenter instance = newInstance(model.get(),view.get());
        PublishDynamicPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
        PublishDynamicPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        PublishDynamicPresenterMembersInjector.injectImageLoader(instance,imageLoaderProvider.get());
        PublishDynamicPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    @Override
    public publishDynamicPresenter get() {
        return createWithMembers(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }
}
