/*
 * Wires four framework dependencies into a PhotoPresenter after construction: an RxErrorHandler,
 * the Application, an ImageLoader and the AppManager. The providers are fixed at construction
 * time. Each injectMembers call reads all four and passes each value to a static setter that
 * writes the presenter's mErrorHandler, mApplication, mImageLoader or mAppManager field directly.
 * Keeping the setters static lets other code inject a single member without building this
 * injector.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoPresenterMembersInjector implements MembersInjector<PhotoPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * No null checks are made here; a missing provider surfaces as a NullPointerException when
   * injectMembers calls get().
   */
  public PhotoPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<PhotoPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Assignment order is error handler, application, image loader, app manager, with a fresh get()
   * on each provider per call. If a provider throws partway, the fields before it are already
   * overwritten and the rest keep their previous values.
   */
  @Override
  public void injectMembers(PhotoPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(PhotoPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(PhotoPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(PhotoPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(PhotoPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
