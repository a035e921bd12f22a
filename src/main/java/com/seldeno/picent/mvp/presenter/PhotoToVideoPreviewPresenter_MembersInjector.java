/*
 * Fills errorHandler, application, imageLoader and appManager on a PhotoToVideoPreviewPresenter
 * that already exists. injectMembers reads one value from each stored provider and hands it to the
 * matching static setter. PhotoToVideoPreviewPresenter_Factory calls those same setters after
 * construction, so both paths write the same four fields.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoToVideoPreviewPresenter_MembersInjector
    implements MembersInjector<PhotoToVideoPreviewPresenter> {
  /**
   * Read anew on every injectMembers call rather than at construction.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoToVideoPreviewPresenter_MembersInjector(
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
   * Wraps the providers without calling any of them.
   */
  public static MembersInjector<PhotoToVideoPreviewPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoToVideoPreviewPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Calls get() once per provider in the order error handler, application, ImageLoader,
   * AppManager. If one throws, earlier fields keep their new values and later ones keep their old
   * values.
   */
  @Override
  public void injectMembers(PhotoToVideoPreviewPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(PhotoToVideoPreviewPresenter instance,
      AppManager appManager) {
    // A bare field write, so a repeat call replaces the old value and null is stored unchanged.
    instance.appManager = appManager;
  }

  public static void injectApplication(PhotoToVideoPreviewPresenter instance,
      Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(PhotoToVideoPreviewPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // The parameter is rxErrorHandler but the field written is errorHandler.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(PhotoToVideoPreviewPresenter instance,
      ImageLoader imageLoader) {
    // Stores the given ImageLoader as is; a later call replaces it.
    instance.imageLoader = imageLoader;
  }
}
