/*
 * Builds ChangeFacePresenter objects for Dagger from six providers. get() passes the stored
 * providers to injectInstance. injectInstance builds the presenter from the model and view, then
 * sets the error handler, application, image loader and app manager through the static setters of
 * ChangePresenterMembersInjector. newInstance builds a presenter from a model and view alone and
 * sets none of those four fields. create only wraps the constructor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.seldeno.picent.contract.FaceSortContract.FaceSortContractModel;
import com.seldeno.picent.contract.FaceSortContract.FaceSortContractView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChangeFacePresenterFactory implements Factory<ChangeFacePresenter> {
    /**
     * The providers are kept rather than their values, so every get() call asks each provider
     * again and nothing is cached here.
     */
    private final Provider<FaceSortContractModel> model;
    private final Provider<FaceSortContractView> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public ChangeFacePresenterFactory(Provider<FaceSortContractModel> provider, Provider<FaceSortContractView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        this.model = provider;
        this.view = provider2;
        this.errorHandler = provider3;
        this.application = provider4;
        this.imageLoader = provider5;
        this.appManager = provider6;
    }

    @Override
    public ChangeFacePresenter get() {
        // Each call makes a new presenter, because injectInstance always runs the constructor.
        return ChangeFacePresenterFactory.injectInstance(this.model, this.view, this.errorHandler, this.application, this.imageLoader, this.appManager);
    }

    public static ChangeFacePresenterFactory create(Provider<FaceSortContractModel> provider, Provider<FaceSortContractView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        return new ChangeFacePresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static ChangeFacePresenter newInstance(FaceSortContractModel faceSortContractModel, FaceSortContractView faceSortContractView) {
        // A presenter made here has its error handler, application, image loader and app manager
        // fields left as the presenter itself initialises them.
        return new ChangeFacePresenter(faceSortContractModel, faceSortContractView);
    }

    public static ChangeFacePresenter injectInstance(Provider<FaceSortContractModel> provider, Provider<FaceSortContractView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        // The four extra values are assigned only after the constructor returns, so the
        // presenter's constructor cannot see them. If any provider's get() throws, the exception
        // propagates and no presenter is returned.
        ChangeFacePresenter changeFacePresenter = new ChangeFacePresenter(provider.get(), provider2.get());
        // The setters write the presenter's fields directly, in the order error handler,
        // application, image loader, app manager. A null value from a provider is stored as is.
        ChangePresenterMembersInjector.setErrorHandler(changeFacePresenter, provider3.get());
        ChangePresenterMembersInjector.setApplication(changeFacePresenter, provider4.get());
        ChangePresenterMembersInjector.setImageLoader(changeFacePresenter, provider5.get());
        ChangePresenterMembersInjector.setAppManager(changeFacePresenter, provider6.get());
        return changeFacePresenter;
    }
}
