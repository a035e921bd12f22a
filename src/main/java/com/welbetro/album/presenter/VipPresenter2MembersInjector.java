/*
 * Sets the four field-level dependencies of an already constructed VipPresenter2. injectMembers
 * takes one value from each stored provider and passes it to the matching static setter, in the
 * order error handler, application, image loader, app manager. Those setters write straight into
 * the presenter's package-visible fields.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipPresenter2MembersInjector implements dagger.MembersInjector<VipPresenter2> {
    /**
     * Supplies the RxErrorHandler that injectMembers passes to injectErrorHandler.
     */
    private final Provider<RxErrorHandler> viewProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public VipPresenter2MembersInjector(Provider<RxErrorHandler> viewProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.viewProvider = viewProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns the injector as Dagger's MembersInjector so callers only need injectMembers.
     */
    public static dagger.MembersInjector<VipPresenter2> create(Provider<RxErrorHandler> viewProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new VipPresenter2MembersInjector(viewProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public static void injectAppManager(VipPresenter2 instance, com.jess.arms.integration.AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(VipPresenter2 instance, Application application) {
        instance.application = application;
    }

    /**
     * Written to VipPresenter2.errorHandler; VipPresenter2.onDestroy later sets it back to null.
     */
    public static void injectErrorHandler(VipPresenter2 instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(VipPresenter2 instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * Calling it again replaces all four fields with fresh provider values, which also restores
     * them after VipPresenter2.onDestroy has cleared them.
     */
    @Override
    public void injectMembers(VipPresenter2 instance) {
        injectErrorHandler(instance, viewProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
