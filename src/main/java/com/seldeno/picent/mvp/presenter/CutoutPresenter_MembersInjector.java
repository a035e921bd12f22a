/*
 * Completes an existing CutoutPresenter by writing its errorHandler, application, imageLoader and
 * appManager fields. The constructor or create captures one provider per field. injectMembers
 * pulls a value from each and passes it to the matching static setter, and CutoutPresenter_Factory
 * reuses those static setters after it constructs a presenter itself. The assignments go straight
 * to the fields from this package, so those fields need at least package access.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class CutoutPresenter_MembersInjector implements dagger.MembersInjector<CutoutPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Providers are stored unchecked, so a null one fails only when injectMembers calls get on it.
     */
    public CutoutPresenter_MembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {

        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static dagger.MembersInjector<CutoutPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new CutoutPresenter_MembersInjector(
                errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(CutoutPresenter instance) {
        // Each call requests all four values anew and overwrites whatever the fields held, so
        // calling it twice is allowed but replaces the earlier dependencies.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectErrorHandler(
            CutoutPresenter instance, RxErrorHandler errorHandler) {
        // No null check: a null argument is stored as null.
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(CutoutPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(CutoutPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(CutoutPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}
