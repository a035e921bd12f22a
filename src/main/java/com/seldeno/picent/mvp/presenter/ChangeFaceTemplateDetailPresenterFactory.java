/*
 * Builds ChangeFaceTemplateDetailPresenter objects for Dagger. Six providers are stored at
 * construction. On each get() they feed injectInstance, which builds the presenter from the model
 * and view. It then hands the error handler, application, image loader and app manager to the
 * inject methods of ChangeFaceTemplateDetailPresenterMembersInjector. newInstance skips those four
 * steps and only calls the two-argument constructor. create is a static wrapper around the
 * constructor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.seldeno.picent.contract.FaceTemplateDetailContract.FaceTemplateDetailContractModel;
import com.seldeno.picent.contract.FaceTemplateDetailContract.FaceTemplateDetailView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Unlike the ChangeFace pair, this class reaches the members injector through methods named
 * injectErrorHandler and the like, not setErrorHandler.
 */
public final class ChangeFaceTemplateDetailPresenterFactory implements Factory<ChangeFaceTemplateDetailPresenter> {
    /**
     * Only the model and view providers feed the constructor; the other four are used after
     * construction.
     */
    private final Provider<FaceTemplateDetailContractModel> model;
    private final Provider<FaceTemplateDetailView> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public ChangeFaceTemplateDetailPresenterFactory(Provider<FaceTemplateDetailContractModel> provider, Provider<FaceTemplateDetailView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        this.model = provider;
        this.view = provider2;
        this.errorHandler = provider3;
        this.application = provider4;
        this.imageLoader = provider5;
        this.appManager = provider6;
    }

    @Override
    public ChangeFaceTemplateDetailPresenter get() {
        // The stored providers are read again on each call, so a second get() builds a second
        // presenter with freshly requested values.
        return ChangeFaceTemplateDetailPresenterFactory.injectInstance(this.model, this.view, this.errorHandler, this.application, this.imageLoader, this.appManager);
    }

    public static ChangeFaceTemplateDetailPresenterFactory create(Provider<FaceTemplateDetailContractModel> provider, Provider<FaceTemplateDetailView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        return new ChangeFaceTemplateDetailPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static ChangeFaceTemplateDetailPresenter newInstance(FaceTemplateDetailContractModel faceTemplateDetailContractModel, FaceTemplateDetailView faceTemplateDetailView) {
        // Nothing in these files calls this method. A presenter from here has no error handler,
        // application, image loader or app manager assigned by this class.
        return new ChangeFaceTemplateDetailPresenter(faceTemplateDetailContractModel, faceTemplateDetailView);
    }

    public static ChangeFaceTemplateDetailPresenter injectInstance(Provider<FaceTemplateDetailContractModel> provider, Provider<FaceTemplateDetailView> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        // Arguments are evaluated left to right, so the model provider is asked before the view
        // provider. Either one throwing stops the build before any field is set.
        ChangeFaceTemplateDetailPresenter changeFaceTemplateDetailPresenter = new ChangeFaceTemplateDetailPresenter(provider.get(), provider2.get());
        // The four inject calls run only after construction, so the presenter's constructor cannot
        // rely on these values.
        ChangeFaceTemplateDetailPresenterMembersInjector.injectErrorHandler(changeFaceTemplateDetailPresenter, provider3.get());
        ChangeFaceTemplateDetailPresenterMembersInjector.injectApplication(changeFaceTemplateDetailPresenter, provider4.get());
        ChangeFaceTemplateDetailPresenterMembersInjector.injectImageLoader(changeFaceTemplateDetailPresenter, provider5.get());
        ChangeFaceTemplateDetailPresenterMembersInjector.injectAppManager(changeFaceTemplateDetailPresenter, provider6.get());
        return changeFaceTemplateDetailPresenter;
    }
}
