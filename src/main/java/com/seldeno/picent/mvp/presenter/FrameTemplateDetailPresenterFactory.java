/*
 * Builds FrameTemplateDetailPresenter objects for Dagger. The constructor stores six providers.
 * get() hands them to injectInstance, which creates the presenter from the model and view. It then
 * sets the error handler, application, image loader and app manager through
 * FrameTemplateDetailPresenterMembersInjector's static setters. newInstance does only the
 * construction step. create mirrors the constructor as a static method.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.seldeno.picent.contract.FrameTemplateDetailContract.FrameTemplateDetailContractModel;
import com.seldeno.picent.contract.FrameTemplateDetailContract.FrameTemplateDetailView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds no presenter itself; each get() result is independent of earlier ones.
 */
public final class FrameTemplateDetailPresenterFactory implements Factory<FrameTemplateDetailPresenter> {
    /**
     * Providers are kept instead of values so each presenter gets whatever the provider returns at
     * the time get() runs.
     */
    private final Provider<FrameTemplateDetailContractModel> model;
    private final Provider<FrameTemplateDetailView> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public FrameTemplateDetailPresenterFactory(Provider<FrameTemplateDetailContractModel> provider, Provider<FrameTemplateDetailView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        this.model = provider;
        this.view = provider2;
        this.errorHandler = provider3;
        this.application = provider4;
        this.imageLoader = provider5;
        this.appManager = provider6;
    }

    @Override
    public FrameTemplateDetailPresenter get() {
        // Delegating to the static injectInstance keeps the build steps in one place, shared by
        // get() and any direct caller.
        return FrameTemplateDetailPresenterFactory.injectInstance(this.model, this.view, this.errorHandler, this.application, this.imageLoader, this.appManager);
    }

    public static FrameTemplateDetailPresenterFactory create(Provider<FrameTemplateDetailContractModel> provider, Provider<FrameTemplateDetailView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        return new FrameTemplateDetailPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static FrameTemplateDetailPresenter newInstance(FrameTemplateDetailContractModel frameTemplateDetailContractModel, FrameTemplateDetailView frameTemplateDetailView) {
        // No error handler, application, image loader or app manager is assigned here; those
        // fields keep whatever the presenter's own code gives them.
        return new FrameTemplateDetailPresenter(frameTemplateDetailContractModel, frameTemplateDetailView);
    }

    public static FrameTemplateDetailPresenter injectInstance(Provider<FrameTemplateDetailContractModel> provider, Provider<FrameTemplateDetailView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        // The model and view go to the constructor; the other four values are requested only after
        // it has returned.
        FrameTemplateDetailPresenter frameTemplateDetailPresenter = new FrameTemplateDetailPresenter(provider.get(), provider2.get());
        // The static setters are called in a fixed order, error handler through app manager. Each
        // provider's get() runs just before its setter, so a throw there leaves the presenter half
        // filled and unreturned.
        FrameTemplateDetailPresenterMembersInjector.setErrorHandler(frameTemplateDetailPresenter, provider3.get());
        FrameTemplateDetailPresenterMembersInjector.setApplication(frameTemplateDetailPresenter, provider4.get());
        FrameTemplateDetailPresenterMembersInjector.setImageLoader(frameTemplateDetailPresenter, provider5.get());
        FrameTemplateDetailPresenterMembersInjector.setAppManager(frameTemplateDetailPresenter, provider6.get());
        return frameTemplateDetailPresenter;
    }
}
