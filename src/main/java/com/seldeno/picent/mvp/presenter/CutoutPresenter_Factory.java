/*
 * Creates CutoutPresenter objects, whose constructor takes a BannerContract model and view, and
 * then completes them with the four framework dependencies. get delegates to provideInstance with
 * the six providers held by this factory. provideInstance constructs the presenter and then calls
 * the four static setters of CutoutPresenter_MembersInjector in turn. create is a static
 * alternative to the constructor, and newCutoutPresenter performs only the construction step.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.seldeno.picent.contract.BannerContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class CutoutPresenter_Factory implements Factory<CutoutPresenter> {
    private final Provider<BannerContract.BannerModel> modelProvider;

    private final Provider<BannerContract.BannerView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * Nothing is read from the providers here; they are only stored, so building the factory never
     * creates a presenter or a dependency.
     */
    public CutoutPresenter_Factory(
            Provider<BannerContract.BannerModel> modelProvider,
            Provider<BannerContract.BannerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {

        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public CutoutPresenter get() {
        // Every get constructs a new CutoutPresenter; nothing is reused between calls.
        return provideInstance(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    public static CutoutPresenter_Factory create(
            Provider<BannerContract.BannerModel> modelProvider,
            Provider<BannerContract.BannerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new CutoutPresenter_Factory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * The result has not been through the four setters. Its injected fields are set only if the
     * caller later passes it to CutoutPresenter_MembersInjector or its static setters.
     */
    public static CutoutPresenter newCutoutPresenter(
            BannerContract.BannerModel model, BannerContract.BannerView rootView) {
        return new CutoutPresenter(model, rootView);
    }

    public static CutoutPresenter provideInstance(
            Provider<BannerContract.BannerModel> modelProvider,
            Provider<BannerContract.BannerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // The presenter exists before the setters run, so its constructor sees none of the four
        // injected values. A provider that throws on the following lines leaves a partly filled
        // instance that is never returned.
        CutoutPresenter instance =
                new CutoutPresenter(modelProvider.get(), viewProvider.get());
        CutoutPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        CutoutPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
        CutoutPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        CutoutPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }
}
