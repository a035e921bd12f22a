package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.seldeno.picent.contract.MorningGreetingContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

/**
 * Builds a new MorningGreetPresenter on every get(). The model and view go through the
 * constructor, and the other four dependencies are set as fields afterwards.
 */
public final class MorningGreetPresenter_Factory implements Factory<MorningGreetPresenter> {
    private final Provider<MorningGreetingContract.MorningGreetingModel> modelProvider;

    /**
     * Despite its name, this provider supplies the MorningGreetingView that is passed to the
     * constructor as rootView.
     */
    private final Provider<MorningGreetingContract.MorningGreetingView> repositoryProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> appManagerProvider;

    private final Provider<AppManager> imageLoaderProvider;

    public MorningGreetPresenter_Factory(
            Provider<MorningGreetingContract.MorningGreetingModel> modelProvider,
            Provider<MorningGreetingContract.MorningGreetingView> repositoryProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {

        this.modelProvider = modelProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public MorningGreetPresenter get() {
        return provideInstance(
                modelProvider,
                repositoryProvider,
                errorHandlerProvider,
                applicationProvider,
                appManagerProvider,
                imageLoaderProvider);
    }

    public static MorningGreetPresenter_Factory create(
            Provider<MorningGreetingContract.MorningGreetingModel> modelProvider,
            Provider<MorningGreetingContract.MorningGreetingView> repositoryProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        return new MorningGreetPresenter_Factory(
                modelProvider,
                repositoryProvider,
                errorHandlerProvider,
                applicationProvider,
                appManagerProvider,
                imageLoaderProvider);
    }

    /**
     * Only runs the constructor, so the four injected fields stay unset and the caller must set
     * them, for example through MorningGreetPresenter_MembersInjector's static methods.
     */
    public static MorningGreetPresenter newMorningGreetPresenter(
            MorningGreetingContract.MorningGreetingModel model,
            MorningGreetingContract.MorningGreetingView rootView) {
        return new MorningGreetPresenter(model, rootView);
    }

    public static MorningGreetPresenter provideInstance(
            Provider<MorningGreetingContract.MorningGreetingModel> modelProvider,
            Provider<MorningGreetingContract.MorningGreetingView> repositoryProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> appManagerProvider,
            Provider<AppManager> imageLoaderProvider) {
        // The constructor runs before any field is assigned, so MorningGreetPresenter's
        // constructor cannot use the injected fields.
        MorningGreetPresenter instance =
                new MorningGreetPresenter(modelProvider.get(), repositoryProvider.get());
        MorningGreetPresenter_MembersInjector.injectErrorHandler(
                instance, errorHandlerProvider.get());
        MorningGreetPresenter_MembersInjector.injectApplication(
                instance, applicationProvider.get());
        // The appManager value is stored in the field commonService. The imageLoader value below
        // is stored in the field named appManager.
        MorningGreetPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
        MorningGreetPresenter_MembersInjector.injectImageLoader(
                instance, imageLoaderProvider.get());
        return instance;
    }
}
