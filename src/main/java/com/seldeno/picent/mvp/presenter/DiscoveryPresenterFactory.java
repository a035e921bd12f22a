/*
 * The factory keeps six providers and reads them only when get() runs, never at construction.
 * get() goes through the static injectInstance, which asks for the model and view first, then each
 * of the four later values in turn. The static create method lets a caller obtain a factory
 * without using the constructor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.seldeno.picent.mvp.contract.DiscoveryContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a DiscoveryPresenter from a DiscoveryContract.Model and a DiscoveryContract.View. It then applies four
 * values through DiscoveryPresenterMembersInjector.
 */
public final class DiscoveryPresenterFactory implements Factory<DiscoveryPresenter> {
    /**
     * These are stored unread; nothing is requested from them until get() runs.
     */
    private final Provider<DiscoveryContract.Model> model;
    private final Provider<DiscoveryContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public DiscoveryPresenterFactory(Provider<DiscoveryContract.Model> provider, Provider<DiscoveryContract.View> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        this.model = provider;
        this.view = provider2;
        this.errorHandler = provider3;
        this.application = provider4;
        this.imageLoader = provider5;
        this.appManager = provider6;
    }

    @Override
    public DiscoveryPresenter get() {
        // Every call yields a new DiscoveryPresenter and asks all six providers again.
        return DiscoveryPresenterFactory.injectInstance(this.model, this.view, this.errorHandler, this.application, this.imageLoader, this.appManager);
    }

    public static DiscoveryPresenterFactory create(Provider<DiscoveryContract.Model> provider, Provider<DiscoveryContract.View> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        // Only wraps the public constructor with the same argument order.
        return new DiscoveryPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * This gives a presenter without the error handler, application, image loader or app manager values.
     */
    public static DiscoveryPresenter newInstance(DiscoveryContract.Model recommendModel, DiscoveryContract.View recommendView) {
        // The parameter names suggest a recommend screen, but the types are the Discovery model
        // and view.
        return new DiscoveryPresenter(recommendModel, recommendView);
    }

    public static DiscoveryPresenter injectInstance(Provider<DiscoveryContract.Model> provider, Provider<DiscoveryContract.View> provider2, Provider<RxErrorHandler> provider3, Provider<Application> provider4, Provider<ImageLoader> provider5, Provider<AppManager> provider6) {
        // Left-to-right evaluation asks the model provider before the view provider. A throw from
        // either means no presenter is built and nothing is assigned.
        DiscoveryPresenter discoveryPresenter = new DiscoveryPresenter(provider.get(), provider2.get());
        // These run after construction, so the presenter's constructor cannot use the four values.
        // They go through inject-named methods of DiscoveryPresenterMembersInjector.
        DiscoveryPresenterMembersInjector.injectErrorHandler(discoveryPresenter, provider3.get());
        DiscoveryPresenterMembersInjector.injectApplication(discoveryPresenter, provider4.get());
        DiscoveryPresenterMembersInjector.injectImageLoader(discoveryPresenter, provider5.get());
        DiscoveryPresenterMembersInjector.injectAppManager(discoveryPresenter, provider6.get());
        return discoveryPresenter;
    }
}
