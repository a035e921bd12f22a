/*
 * Sets four dependencies on a PhotoToVideoTemplateSelectPresenter after it has been constructed.
 * injectMembers pulls one value from each stored provider and passes it to a matching static
 * setter. The factory calls those same setters directly, so both paths assign the fields in the
 * same way. Each setter is a direct field assignment, so the presenter's fields must be reachable
 * from this package.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the four @Inject fields of a PhotoToVideoTemplateSelectPresenter that already exists.
 */
public final class PhotoToVideoTemplateSelectPresenterMembersInjector implements MembersInjector<PhotoToVideoTemplateSelectPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoToVideoTemplateSelectPresenterMembersInjector(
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
   * Returns the interface type, so callers reach only injectMembers and not the static setters
   * through this reference.
   */
  public static MembersInjector<PhotoToVideoTemplateSelectPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoToVideoTemplateSelectPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(PhotoToVideoTemplateSelectPresenter instance) {
    // Each provider is queried once per call. Calling injectMembers again on the same presenter
    // overwrites all four fields with newly fetched values.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Plain assignment with no checks: a null argument is stored as given.
   */
  public static void injectErrorHandler(PhotoToVideoTemplateSelectPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(PhotoToVideoTemplateSelectPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(PhotoToVideoTemplateSelectPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(PhotoToVideoTemplateSelectPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
