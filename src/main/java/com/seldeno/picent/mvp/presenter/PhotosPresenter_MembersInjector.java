/*
 * Writes the errorHandler, application, imageLoader and appManager fields of an existing
 * PhotosPresenter. injectMembers fetches one value per stored provider and passes it to the static
 * setter of matching name. PhotosPresenter_Factory calls those setters itself after construction,
 * so both routes assign the fields the same way.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotosPresenter_MembersInjector implements MembersInjector<PhotosPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotosPresenter_MembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns a new injector as the MembersInjector interface; otherwise identical to the
   * constructor.
   */
  public static MembersInjector<PhotosPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotosPresenter_MembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(PhotosPresenter instance) {
    // The fields are set in a fixed order. An exception from a later provider leaves the earlier
    // ones assigned. A second call overwrites all four with freshly fetched values.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(
      PhotosPresenter instance, RxErrorHandler errorHandler) {
    // Assigns the argument directly, with no null check; the field must be non-private for this
    // assignment to compile.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(PhotosPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(PhotosPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(PhotosPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
