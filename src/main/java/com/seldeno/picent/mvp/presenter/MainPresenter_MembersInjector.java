package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the error handler, application, c_2 and f_2 fields on a MainPresenter after it is
 * constructed.
 */
public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> componentProvider;

  private final Provider<AppManager> imageLoaderProvider;

  public MainPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.componentProvider = componentProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new MainPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        componentProvider,
        imageLoaderProvider);
  }

  /**
   * Order is error handler, application, c_2, f_2, with one get() per provider per call. Earlier
   * assignments survive if a later get() throws.
   */
  @Override
  public void injectMembers(MainPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectComponent(instance, componentProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(MainPresenter instance, AppManager imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectApplication(MainPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * Shared with MainPresenter_Factory, which calls this setter right after the constructor
   * returns.
   */
  public static void injectErrorHandler(MainPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectComponent(MainPresenter instance, ImageLoader appManager) {
    instance.appManager = appManager;
  }
}
