package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injects four fields into an existing CreationPresenter. CreationPresenter_Factory calls the same
 * static setters directly after construction.
 */
public final class CreationPresenter_MembersInjector implements MembersInjector<CreationPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> componentProvider;

  private final Provider<AppManager> imageLoaderProvider;

  public CreationPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.componentProvider = componentProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<CreationPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new CreationPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        componentProvider,
        imageLoaderProvider);
  }

  /**
   * Providers are read on each call in the order error handler, application, c_2, f_2. A throwing
   * get() leaves a partly injected presenter.
   */
  @Override
  public void injectMembers(CreationPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectComponent(instance, componentProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(CreationPresenter instance, AppManager imageLoader) {
    instance.mAppManager = imageLoader;
  }

  public static void injectApplication(CreationPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectErrorHandler(CreationPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.mErrorHandler = rxErrorHandler;
  }

  /**
   * Stores the given c_2 value in appManager, with no null check and no copy.
   */
  public static void injectComponent(CreationPresenter instance, ImageLoader appManager) {
    instance.mImageLoader = appManager;
  }
}
