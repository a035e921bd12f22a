/*
 * Writes the errorHandler, application, imageLoader and appManager fields of an existing
 * MorningGreetPresenter. A single injector keeps four providers, and injectMembers requests one
 * value from each and delegates to the static setter for that field. MorningGreetPresenter_Factory
 * calls the same setters on presenters it constructs. Because the setters assign the fields
 * directly from this package, those fields cannot be private.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class MorningGreetPresenter_MembersInjector
        implements dagger.MembersInjector<MorningGreetPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * The providers are stored without validation; a null one fails with a NullPointerException
     * inside injectMembers, not here.
     */
    public MorningGreetPresenter_MembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {

        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static dagger.MembersInjector<MorningGreetPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new MorningGreetPresenter_MembersInjector(
                errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(MorningGreetPresenter instance) {
        // Each provider is queried on every call and the earlier field values are overwritten; if
        // one throws, only the fields before it have been updated.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectErrorHandler(
            MorningGreetPresenter instance, RxErrorHandler errorHandler) {
        // No null check: a null argument is stored as null.
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(
            MorningGreetPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(
            MorningGreetPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(
            MorningGreetPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}
