/*
 * Sets the error handler, application, image loader and app manager on a
 * CameraPhotoPreviewPresenter that already exists. injectMembers reads each of the four stored
 * providers once and routes the value through the matching static setter.
 * CameraPhotoPreviewPresenter_Factory calls those same setters directly after constructing the
 * presenter, so a change to a setter affects both paths. The setters assign the presenter's
 * errorHandler, application, imageLoader and appManager fields from this package, so those fields
 * must stay visible to it.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

public final class CameraPhotoPreviewPresenter_MembersInjector
        implements dagger.MembersInjector<CameraPhotoPreviewPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Only stores the providers; none is called or checked until injectMembers runs.
     */
    public CameraPhotoPreviewPresenter_MembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {

        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static dagger.MembersInjector<CameraPhotoPreviewPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new CameraPhotoPreviewPresenter_MembersInjector(
                errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(CameraPhotoPreviewPresenter instance) {
        // Order is fixed: error handler, application, image loader, app manager. If one provider
        // throws, the fields before it are already set and those after it are not.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectErrorHandler(
            CameraPhotoPreviewPresenter instance, RxErrorHandler errorHandler) {
        // Plain assignment with no null check, so passing null clears the field and a later call
        // replaces the earlier value.
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(
            CameraPhotoPreviewPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(
            CameraPhotoPreviewPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(
            CameraPhotoPreviewPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}
