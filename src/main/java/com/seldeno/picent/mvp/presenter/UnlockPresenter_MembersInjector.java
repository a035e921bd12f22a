/*
 * Sets errorHandler, application, imageLoader and appManager on an UnlockPresenter that already
 * exists. The four providers are fixed when the injector is built. injectMembers asks each one for
 * a value and passes it to a static setter that does a single field write. The setters can also be
 * called alone to set one field.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnlockPresenter_MembersInjector
    implements MembersInjector<UnlockPresenter> {
  /**
   * Held by reference and queried only inside injectMembers.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public UnlockPresenter_MembersInjector(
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
   * Returns a new injector around the providers; none of them is called here.
   */
  public static MembersInjector<UnlockPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new UnlockPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Reads all four providers on every call and stores the results without null checks, error
   * handler first and AppManager last.
   */
  @Override
  public void injectMembers(UnlockPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(UnlockPresenter instance, AppManager appManager) {
    // A repeat call replaces the previous value.
    instance.appManager = appManager;
  }

  public static void injectApplication(UnlockPresenter instance, Application application) {
    // Overwrites application with the given value.
    instance.application = application;
  }

  public static void injectErrorHandler(UnlockPresenter instance, RxErrorHandler rxErrorHandler) {
    // The parameter is rxErrorHandler but the field written is errorHandler.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(UnlockPresenter instance, ImageLoader imageLoader) {
    // Stores the ImageLoader as is, so a later call overwrites it.
    instance.imageLoader = imageLoader;
  }
}
