/*
 * Fills four fields of an already-built PhotoListPresenter: an RxErrorHandler, the Application, an
 * ImageLoader and an AppManager. injectMembers() pulls one value from each stored provider and
 * passes it to the matching static setter. PhotoListPresenter_Factory calls the same static
 * setters right after construction, so both paths assign these fields in the same order.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoListPresenter_MembersInjector implements MembersInjector<PhotoListPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoListPresenter_MembersInjector(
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
   * Every call queries all four providers again, so injecting the same presenter twice overwrites
   * its fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(PhotoListPresenter instance) {
    setRxErrorHandler(instance, rxErrorHandlerProvider.get());
    setApplication(instance, applicationProvider.get());
    setImageLoader(instance, imageLoaderProvider.get());
    setAppManager(instance, appManagerProvider.get());
  }

  public static MembersInjector<PhotoListPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoListPresenter_MembersInjector(
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Injects the appManager into the instance.
   */
  public static void setAppManager(PhotoListPresenter instance, AppManager appManager) {
    // Direct field assignment compiles only because the field is not private and the presenter
    // lives in this package; a null argument is stored as is, with no check.
    instance.appManager = appManager;
  }

  /**
   * Injects the application into the instance.
   */
  public static void setApplication(PhotoListPresenter instance, Application application) {
    // Replaces any earlier value; nothing here guards against being called after the presenter is
    // already in use.
    instance.application = application;
  }

  /**
   * Injects the errorHandler into the instance.
   */
  public static void setRxErrorHandler(PhotoListPresenter instance, RxErrorHandler errorHandler) {
    // The parameter name errorHandler matches the target field, while the method name uses the
    // type name instead.
    instance.errorHandler = errorHandler;
  }

  /**
   * Injects the imageLoader into the instance.
   */
  public static void setImageLoader(PhotoListPresenter instance, ImageLoader imageLoader) {
    // Same direct-write rule as the other setters: no validation, last call wins.
    instance.imageLoader = imageLoader;
  }
}
