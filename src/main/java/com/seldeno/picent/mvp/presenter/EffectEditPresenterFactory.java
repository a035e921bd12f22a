/*
 * Produces fully set up EffectEditPresenter objects. The constructor gets a BitmapToStringModel
 * and BitmapToStringView, and the error handler, Application, image loader and app manager are
 * written afterwards through EffectEditPresenterMembersInjector. The factory keeps six providers
 * and reads all six once per get call, so a single get costs six provider reads and returns one
 * new presenter. create is the static way to obtain a factory, and injectPresenter is the static
 * build routine that get forwards to.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.BitmapToStringContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EffectEditPresenterFactory implements dagger.internal.Factory<EffectEditPresenter> {
    /**
     * Read only inside injectPresenter, never in the constructor, so the factory can exist before
     * any model is available.
     */
    private final Provider<BitmapToStringContract.BitmapToStringModel> modelProvider;
    private final Provider<BitmapToStringContract.BitmapToStringView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public EffectEditPresenterFactory(Provider<BitmapToStringContract.BitmapToStringModel> modelProvider,
                                           Provider<BitmapToStringContract.BitmapToStringView> viewProvider,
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

    /**
     * Same effect as the constructor; no argument is checked, so a null provider shows up only
     * later as a NullPointerException inside get.
     */
    public static EffectEditPresenterFactory create(
            Provider<BitmapToStringContract.BitmapToStringModel> modelProvider,
            Provider<BitmapToStringContract.BitmapToStringView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new EffectEditPresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * Leaves the four injected fields null; only injectPresenter goes on to fill them.
     */
    public static EffectEditPresenter newInstance(BitmapToStringContract.BitmapToStringModel model,
                                                   BitmapToStringContract.BitmapToStringView view) {
        return new EffectEditPresenter(model, view);
    }

    public static EffectEditPresenter injectPresenter(
            Provider<BitmapToStringContract.BitmapToStringModel> modelProvider,
            Provider<BitmapToStringContract.BitmapToStringView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
            Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        // The constructor runs before any field injection, so the EffectEditPresenter constructor
        // sees those four fields still null; model is fetched before view by left-to-right
        // argument order.
        EffectEditPresenter presenter = newInstance(modelProvider.get(), viewProvider.get());
        EffectEditPresenterMembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        EffectEditPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
        EffectEditPresenterMembersInjector.injectImageLoader(presenter, imageLoaderProvider.get());
        EffectEditPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
        // Returned only after all four writes succeed; an exception from any provider leaves this
        // presenter unreachable.
        return presenter;
    }

    @Override//具体执行创建
    public EffectEditPresenter get() {
        // Reads the instance fields each time, so no presenter is cached between calls.
        return injectPresenter(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }
}
