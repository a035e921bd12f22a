/*
 * Holds four providers and, when injectMembers runs, reads one value from each and writes it
 * straight into the matching OnlineMusicPresenter field through a static setter.
 * OnlineMusicPresenterFactory reuses the static setters to finish a presenter it has just
 * constructed, so both routes share one set of field writes.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injects the error handler, Application, ImageLoader and AppManager into an already constructed
 * OnlineMusicPresenter.
 */
public final class OnlineMusicPresenterMembersInjector implements MembersInjector<OnlineMusicPresenter> {
    /**
     * Stored as given without null checks; they are first read inside injectMembers.
     */
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public OnlineMusicPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<OnlineMusicPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new OnlineMusicPresenterMembersInjector(rxErrorHandlerProvider, applicationProvider, imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * Direct assignment, so appManager must be non-private and reachable from this package; null
     * passes through unchanged.
     */
    public static void injectAppManager(OnlineMusicPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(OnlineMusicPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Targets the field errorHandler on OnlineMusicPresenter; renaming that field requires editing
     * this line.
     */
    public static void injectErrorHandler(OnlineMusicPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectImageLoader(OnlineMusicPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @Override
    public void injectMembers(OnlineMusicPresenter instance) {
        // Fixed order: error handler, Application, ImageLoader, AppManager. Calling again re-reads
        // the providers and overwrites the fields; if one get() throws, the fields after it keep
        // their old values.
        injectErrorHandler(instance, rxErrorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
