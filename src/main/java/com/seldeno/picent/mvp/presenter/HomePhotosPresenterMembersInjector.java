/*
 * Assigns the error handler, application, image loader and app manager fields of an existing
 * HomePhotosPresenter. The injector holds one Provider per field. injectMembers reads each
 * provider and passes the value to the matching static setter. The setters are declared in a
 * different order from the one injectMembers uses, but the calls in injectMembers alone decide the
 * order in which fields are written.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePhotosPresenterMembersInjector implements MembersInjector<HomePhotosPresenter> {
  /**
   * Read afresh on every injectMembers call, so each injection gets the provider's current result.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public HomePhotosPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<HomePhotosPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new HomePhotosPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Writes go error handler, application, image loader, app manager. A null instance throws a
   * NullPointerException at the first write, once the error handler provider has been read.
   */
  @Override
  public void injectMembers(HomePhotosPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(HomePhotosPresenter instance, AppManager appManager) {
    // The value is stored directly with no null check.
    instance.appManager = appManager;
  }

  public static void injectApplication(HomePhotosPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(HomePhotosPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectImageLoader(HomePhotosPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
