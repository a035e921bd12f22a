/*
 * Assigns four fields of an existing DiscoveryDetailPresenter from providers. injectMembers asks
 * the error handler, application, image loader and app manager providers in that order. It passes
 * each value to a static setter that writes the field directly. The static setters can also be
 * called on their own, without an instance of this class.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Nothing here builds the presenter; it must already exist before injectMembers is called.
 */
public final class DiscoveryDetailPresenterMembersInjector implements MembersInjector<DiscoveryDetailPresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public static MembersInjector<DiscoveryDetailPresenter> create(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        // Only wraps the constructor, which takes the providers in the same order.
        return new DiscoveryDetailPresenterMembersInjector(provider, provider2, provider3, provider4);
    }

    public DiscoveryDetailPresenterMembersInjector(Provider<RxErrorHandler> provider, Provider<Application> provider2, Provider<ImageLoader> provider3, Provider<AppManager> provider4) {
        this.errorHandler = provider;
        this.application = provider2;
        this.imageLoader = provider3;
        this.appManager = provider4;
    }

    @Override
    public void injectMembers(DiscoveryDetailPresenter discoveryDetailPresenter) {
        // The providers are read on every call rather than cached, so repeated injection replaces
        // earlier values.
        setErrorHandler(discoveryDetailPresenter, this.errorHandler.get());
        setApplication(discoveryDetailPresenter, this.application.get());
        setImageLoader(discoveryDetailPresenter, this.imageLoader.get());
        setAppManager(discoveryDetailPresenter, this.appManager.get());
    }

    public static void setErrorHandler(DiscoveryDetailPresenter discoveryDetailPresenter, RxErrorHandler rxErrorHandler) {
        // A direct field write, so the field must be visible from this package. A null presenter
        // causes a NullPointerException, and a null handler is stored unchanged.
        discoveryDetailPresenter.errorHandler = rxErrorHandler;
    }

    public static void setApplication(DiscoveryDetailPresenter discoveryDetailPresenter, Application application) {
        discoveryDetailPresenter.application = application;
    }

    public static void setImageLoader(DiscoveryDetailPresenter discoveryDetailPresenter, ImageLoader imageLoader) {
        discoveryDetailPresenter.imageLoader = imageLoader;
    }

    public static void setAppManager(DiscoveryDetailPresenter discoveryDetailPresenter, AppManager appManager) {
        discoveryDetailPresenter.appManager = appManager;
    }
}
