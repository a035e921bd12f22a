package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the error handler, application, c_2 and f_2 fields on an already built
 * PhotoToVideoPresenter.
 */
public final class PhotoToVideoPresenter_MembersInjector
    implements MembersInjector<PhotoToVideoPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> componentProvider;

  private final Provider<AppManager> imageLoaderProvider;

  public PhotoToVideoPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.componentProvider = componentProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<PhotoToVideoPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new PhotoToVideoPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        componentProvider,
        imageLoaderProvider);
  }

  /**
   * Injecting the same presenter twice calls every provider again. The fields then hold whatever
   * the providers hand out the second time, which may be new objects.
   */
  @Override
  public void injectMembers(PhotoToVideoPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectComponent(instance, componentProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(PhotoToVideoPresenter instance, AppManager imageLoader) {
    instance.appManager = imageLoader;
  }

  public static void injectApplication(PhotoToVideoPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * These static setters write the presenter's fields directly, so those fields must stay visible
   * from this package. Making them private stops this class compiling.
   */
  public static void injectErrorHandler(PhotoToVideoPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectComponent(PhotoToVideoPresenter instance, ImageLoader appManager) {
    instance.imageLoader = appManager;
  }
}
