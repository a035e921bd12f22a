/*
 * Assigns four dependencies to the errorHandler, application, imageLoader and appManager fields of
 * a VideoTemplateDetailPresenter it is given. It never constructs the presenter; the caller
 * supplies the instance. injectMembers obtains one value from each stored provider and routes it
 * through a public static setter. Those setters can also be called on their own, bypassing the
 * providers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoTemplateDetailPresenter_MembersInjector
    implements MembersInjector<VideoTemplateDetailPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * The four providers are only stored here. Each is queried once for every injectMembers call.
   */
  public VideoTemplateDetailPresenter_MembersInjector(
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
   * Equivalent to the constructor, but returns the injector as the MembersInjector interface.
   */
  public static MembersInjector<VideoTemplateDetailPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new VideoTemplateDetailPresenter_MembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(VideoTemplateDetailPresenter instance) {
    // The order is fixed: error handler, application, image loader, app manager. If a provider
    // throws partway, the fields before it remain set on instance. Calling again replaces all four
    // values.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(
      VideoTemplateDetailPresenter instance, RxErrorHandler errorHandler) {
    // Stores exactly what is passed, null included. The target field must be accessible from this
    // class in the same package.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      VideoTemplateDetailPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      VideoTemplateDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(
      VideoTemplateDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
