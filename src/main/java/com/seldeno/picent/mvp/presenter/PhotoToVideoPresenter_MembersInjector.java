/*
 * Keeps four providers and copies one value from each into a PhotoToVideoPresenter through four
 * static setters, which each do a single field write. injectMembers runs the setters in a fixed
 * order. Each setter can also be called alone when only one field needs setting.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the error handler, application, ImageLoader and AppManager fields on an already built
 * PhotoToVideoPresenter.
 */
public final class PhotoToVideoPresenter_MembersInjector
    implements MembersInjector<PhotoToVideoPresenter> {
  /**
   * Held by reference and queried only inside injectMembers, once per call.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoToVideoPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Builds an injector around the providers without calling any of them.
   */
  public static MembersInjector<PhotoToVideoPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoToVideoPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Calls each provider's get() once per call, in the order error handler, application,
   * ImageLoader, AppManager. A throwing get() leaves the earlier fields assigned and the later
   * ones untouched.
   */
  @Override
  public void injectMembers(PhotoToVideoPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(PhotoToVideoPresenter instance, AppManager appManager) {
    // A bare field write, so a repeat call replaces the old value and null is stored unchanged.
    instance.appManager = appManager;
  }

  public static void injectApplication(PhotoToVideoPresenter instance, Application application) {
    // Overwrites application with the given value, without a check.
    instance.application = application;
  }

  public static void injectErrorHandler(PhotoToVideoPresenter instance, RxErrorHandler rxErrorHandler) {
    // The parameter is rxErrorHandler but the field written is errorHandler.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(PhotoToVideoPresenter instance, ImageLoader imageLoader) {
    // Stores the given ImageLoader as is.
    instance.imageLoader = imageLoader;
  }
}
