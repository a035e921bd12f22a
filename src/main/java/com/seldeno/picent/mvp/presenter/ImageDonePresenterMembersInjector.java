/*
 * Sets four framework services on an existing ImageDonePresenter: an RxErrorHandler, the
 * Application, an ImageLoader and the AppManager. The constructor captures one provider for each.
 * injectMembers pulls a value from every provider and routes it through the matching static
 * setter, which writes the presenter's errorHandler, application, imageLoader or appManager field.
 * These fields are assigned from outside the presenter class, so they must stay reachable from
 * this package.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ImageDonePresenterMembersInjector implements MembersInjector<ImageDonePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ImageDonePresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<ImageDonePresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ImageDonePresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Each provider is read once per call, in the order error handler, application, image loader,
   * app manager. A provider that throws stops the sequence, leaving only the fields before it
   * assigned. Repeated calls overwrite all four fields with whatever the providers return at that
   * moment.
   */
  @Override
  public void injectMembers(ImageDonePresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(ImageDonePresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(ImageDonePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(ImageDonePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(ImageDonePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
