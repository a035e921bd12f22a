/*
 * Sets four fields on an existing VideoMakerPresenter from providers: an RxErrorHandler, the
 * Application, an ImageLoader and an AppManager. injectMembers() fetches each value and hands it
 * to a matching static setter. VideoMakerPresenter_Factory calls those same setters directly after
 * construction, keeping field assignment in a single place.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoMakerPresenter_MembersInjector implements MembersInjector<VideoMakerPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public VideoMakerPresenter_MembersInjector(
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
   * Resolves all four providers on each call, so calling it again swaps in whatever new instances
   * the providers hand out.
   */
  @Override
  public void injectMembers(VideoMakerPresenter instance) {
    setRxErrorHandler(instance, rxErrorHandlerProvider.get());
    setApplication(instance, applicationProvider.get());
    setImageLoader(instance, imageLoaderProvider.get());
    setAppManager(instance, appManagerProvider.get());
  }

  public static MembersInjector<VideoMakerPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new VideoMakerPresenter_MembersInjector(
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Injects the appManager into the instance.
   */
  public static void setAppManager(VideoMakerPresenter instance, AppManager appManager) {
    // A bare field write; works only within this package, and null passes through unchecked.
    instance.appManager = appManager;
  }

  /**
   * Injects the application into the instance.
   */
  public static void setApplication(VideoMakerPresenter instance, Application application) {
    // Previous application reference is discarded with no check.
    instance.application = application;
  }

  /**
   * Injects the errorHandler into the instance.
   */
  public static void setRxErrorHandler(VideoMakerPresenter instance, RxErrorHandler errorHandler) {
    // Stores the handler in errorHandler; the method name follows the type rather than the field.
    instance.errorHandler = errorHandler;
  }

  /**
   * Injects the imageLoader into the instance.
   */
  public static void setImageLoader(VideoMakerPresenter instance, ImageLoader imageLoader) {
    // Plain assignment, no validation; the value from the latest call is kept.
    instance.imageLoader = imageLoader;
  }
}
