/*
 * Produces CutoutListPresenter objects wired with a cutout template list model and view plus four
 * service objects. get() forwards the six stored providers to createWithMembers. That method reads
 * the model and view providers, builds the presenter through newInstance, then fills in the error
 * handler, application, image loader and app manager using CutoutListPresenterMembersInjector's
 * static setters. create is a static equivalent of the constructor and returns a factory that
 * holds the same providers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CutoutTemplateListAdContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutListPresenterFactory implements Factory<CutoutListPresenter> {

    /**
     * The model and view providers are read once per get() call. Each presenter receives whatever
     * those providers return at that moment.
     */
    private final Provider<CutoutTemplateListAdContract.CutoutTemplateListAdModel> model;
    private final Provider<CutoutTemplateListAdContract.CutoutTemplateListAdView> view;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Stores the providers without checking them. A null provider only fails when get() calls it.
     */
    public CutoutListPresenterFactory(Provider<CutoutTemplateListAdContract.CutoutTemplateListAdModel> model,Provider<CutoutTemplateListAdContract.CutoutTemplateListAdView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.model = model;
        this.view = view;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static CutoutListPresenterFactory create(Provider<CutoutTemplateListAdContract.CutoutTemplateListAdModel> model,Provider<CutoutTemplateListAdContract.CutoutTemplateListAdView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new CutoutListPresenterFactory(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }

    /**
     * Returns a presenter with only model and view set. Its error handler, application, image
     * loader and app manager fields are left for a members injector to fill.
     */
    public static CutoutListPresenter newInstance(CutoutTemplateListAdContract.CutoutTemplateListAdModel model,CutoutTemplateListAdContract.CutoutTemplateListAdView view) {
        return new CutoutListPresenter(model,view);
    }

    public static CutoutListPresenter createWithMembers(Provider<CutoutTemplateListAdContract.CutoutTemplateListAdModel> model,Provider<CutoutTemplateListAdContract.CutoutTemplateListAdView> view,
            Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // Construction happens before member injection. The presenter's constructor runs before
        // the four service fields are written and cannot rely on them. The fields are then set in
        // the order error handler, application, image loader, app manager.
        CutoutListPresenter instance = newInstance(model.get(),view.get());
        CutoutListPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
        CutoutListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
        CutoutListPresenterMembersInjector.injectImageLoader(instance,imageLoaderProvider.get());
        CutoutListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }

    @Override
    public CutoutListPresenter get() {
        return createWithMembers(model,view, rxErrorHandlerProvider, applicationProvider,imageLoaderProvider, appManagerProvider);
    }
}
