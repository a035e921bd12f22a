/*
 * Creates FrameEditTemplateListPresenter objects from a frame template model and view, then
 * attaches four service objects. get() passes the six stored providers to createWithMembers. That
 * method reads model and view, builds the presenter with newInstance, then sets the error handler,
 * application, image loader and app manager through
 * FrameEditTemplateListPresenterMembersInjector's static setters. The error handler goes through
 * injectRxErrorHandler, which matches that presenter's rxErrorHandler field.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FrameTemplateContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FrameEditTemplateListPresenterFactory implements Factory<FrameEditTemplateListPresenter> {

    /**
     * Read once for every presenter built. Each get() call asks this provider again rather than
     * reusing a stored model.
     */
    private final Provider<FrameTemplateContract.FrameTemplateContractModel> model;
    private final Provider<FrameTemplateContract.FrameTemplateContractView> view;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Providers are kept unchecked. A null one surfaces as a NullPointerException when get() first
     * calls it.
     */
    public FrameEditTemplateListPresenterFactory(Provider<FrameTemplateContract.FrameTemplateContractModel> model,Provider<FrameTemplateContract.FrameTemplateContractView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.model = model;
        this.view = view;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Static alternative to the constructor that returns a factory holding the same six providers.
     */
    public static FrameEditTemplateListPresenterFactory create(Provider<FrameTemplateContract.FrameTemplateContractModel> model,Provider<FrameTemplateContract.FrameTemplateContractView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new FrameEditTemplateListPresenterFactory(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    /**
     * Sets only model and view. The four service fields stay unset until a members injector or the
     * static setters fill them.
     */
    public static FrameEditTemplateListPresenter newInstance(FrameTemplateContract.FrameTemplateContractModel model,FrameTemplateContract.FrameTemplateContractView view) {
        return new FrameEditTemplateListPresenter(model,view);
    }

    public static FrameEditTemplateListPresenter createWithMembers(Provider<FrameTemplateContract.FrameTemplateContractModel> model,Provider<FrameTemplateContract.FrameTemplateContractView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // The presenter is fully constructed before any service field is written, so its
        // constructor cannot use the error handler, application, image loader or app manager.
        // Injection then follows the order error handler, application, image loader, app manager.
        FrameEditTemplateListPresenter instance = newInstance(model.get(),view.get());
        FrameEditTemplateListPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
        FrameEditTemplateListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        FrameEditTemplateListPresenterMembersInjector.injectImageLoader(instance,imageLoaderProvider.get());
        FrameEditTemplateListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    @Override
    public FrameEditTemplateListPresenter get() {
        return createWithMembers(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }
}
