/*
 * Creates StickerEditPresenter objects for Dagger from a StickerContractModel and a StickerView,
 * then sets the error handler, Application, image loader and app manager through
 * StickerEditPresenterMembersInjector. The factory stores six providers. get passes them to the
 * static injectPresenter, which reads each once, so one get means six reads and one new presenter.
 * The static create, newInstance and injectPresenter let the same steps be used without holding a
 * factory.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.StickerContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StickerEditPresenterFactory implements dagger.internal.Factory<StickerEditPresenter> {
    /**
     * Each provider is kept as given; this class does not wrap or cache it, so scoping is decided
     * wherever the providers come from.
     */
    private final Provider<StickerContract.StickerContractModel> modelProvider;
    private final Provider<StickerContract.StickerView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public StickerEditPresenterFactory(Provider<StickerContract.StickerContractModel> modelProvider,
                                        Provider<StickerContract.StickerView> viewProvider,
                                        Provider<RxErrorHandler> errorHandlerProvider,
                                        Provider<Application> applicationProvider,
                                        Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
                                        Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static StickerEditPresenterFactory create(
            Provider<StickerContract.StickerContractModel> modelProvider,
            Provider<StickerContract.StickerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        // Same as the constructor; the providers are stored without being called or null checked.
        return new StickerEditPresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    public static StickerEditPresenter newInstance(StickerContract.StickerContractModel model,
                                                   StickerContract.StickerView view) {
        // Construction only; the returned presenter still lacks its four injected fields.
        return new StickerEditPresenter(model, view);
    }

    public static StickerEditPresenter injectPresenter(
            Provider<StickerContract.StickerContractModel> modelProvider,
            Provider<StickerContract.StickerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        // Order matters: the presenter is built from model and view first, then its fields are
        // set. Nothing those fields feed can run inside the constructor.
        StickerEditPresenter presenter = newInstance(modelProvider.get(), viewProvider.get());
        // Each setter writes one field with no checks, so a null from a provider ends up stored in
        // the presenter.
        StickerEditPresenterMembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        StickerEditPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
        StickerEditPresenterMembersInjector.injectImageLoader(presenter, imageLoaderProvider.get());
        StickerEditPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
        // If any of the four provider reads above throws, control never gets here and the caller
        // receives the exception instead of a presenter.
        return presenter;
    }

    @Override//具体执行创建
    public StickerEditPresenter get() {
        // Forwards the stored providers unchanged; no presenter is kept, so every call returns a
        // fresh one.
        return injectPresenter(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }
}
