/*
 * Builds MorningGreetPresenter objects from a MorningGreetingContract model and view, then
 * supplies the error handler, application, image loader and app manager. get forwards the six
 * providers stored in this factory to provideInstance. provideInstance constructs the presenter
 * and assigns the four dependencies through the static setters of
 * MorningGreetPresenter_MembersInjector. create and the constructor only keep the providers, and
 * newMorningGreetPresenter builds a presenter without the four dependencies.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.seldeno.picent.contract.MorningGreetingContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class MorningGreetPresenter_Factory implements Factory<MorningGreetPresenter> {
    private final Provider<MorningGreetingContract.MorningGreetingModel> modelProvider;

    private final Provider<MorningGreetingContract.MorningGreetingView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * No provider is called here and null is not rejected; problems with a provider appear on the
     * first get.
     */
    public MorningGreetPresenter_Factory(
            Provider<MorningGreetingContract.MorningGreetingModel> modelProvider,
            Provider<MorningGreetingContract.MorningGreetingView> viewProvider,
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
    public MorningGreetPresenter get() {
        // No caching: each call constructs another presenter, so anything that must be shared
        // between presenters has to come from the providers.
        return provideInstance(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    public static MorningGreetPresenter_Factory create(
            Provider<MorningGreetingContract.MorningGreetingModel> modelProvider,
            Provider<MorningGreetingContract.MorningGreetingView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new MorningGreetPresenter_Factory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * Constructor only, with the model and view given directly rather than through providers; the
     * four injected fields are not touched.
     */
    public static MorningGreetPresenter newMorningGreetPresenter(
            MorningGreetingContract.MorningGreetingModel model,
            MorningGreetingContract.MorningGreetingView rootView) {
        return new MorningGreetPresenter(model, rootView);
    }

    /**
     * Static, so any code holding the six providers can get a fully built presenter without
     * creating a factory.
     */
    public static MorningGreetPresenter provideInstance(
            Provider<MorningGreetingContract.MorningGreetingModel> modelProvider,
            Provider<MorningGreetingContract.MorningGreetingView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // The model is requested before the view because Java evaluates arguments left to right.
        // The presenter must exist before the setters below can write into it, so its constructor
        // runs without the four dependencies.
        MorningGreetPresenter instance =
                new MorningGreetPresenter(modelProvider.get(), viewProvider.get());
        MorningGreetPresenter_MembersInjector.injectErrorHandler(
                instance, errorHandlerProvider.get());
        MorningGreetPresenter_MembersInjector.injectApplication(
                instance, applicationProvider.get());
        MorningGreetPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        MorningGreetPresenter_MembersInjector.injectAppManager(
                instance, appManagerProvider.get());
        return instance;
    }
}
