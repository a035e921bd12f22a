/*
 * Holds four providers and offers two ways to fill a MainPresenter: the instance method
 * injectMembers, and the static setters it calls. MainPresenter_Factory uses only the static
 * setters. A field renamed in MainPresenter must therefore be changed here for both paths to keep
 * working.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the error handler, application, ImageLoader and AppManager fields on a MainPresenter after
 * it is constructed.
 */
public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  /**
   * Each provider is read anew on every injectMembers call.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MainPresenter_MembersInjector(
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
  public static MembersInjector<MainPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MainPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Order is error handler, application, ImageLoader, AppManager, with one get() per provider per
   * call. Earlier assignments survive if a later get() throws.
   */
  @Override
  public void injectMembers(MainPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(MainPresenter instance, AppManager appManager) {
    // A bare field write, so a repeat call replaces the old value and null is stored unchanged.
    instance.appManager = appManager;
  }

  public static void injectApplication(MainPresenter instance, Application application) {
    // Overwrites application as given, with no check.
    instance.application = application;
  }

  public static void injectErrorHandler(MainPresenter instance, RxErrorHandler rxErrorHandler) {
    // The parameter is rxErrorHandler but the field written is errorHandler.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(MainPresenter instance, ImageLoader imageLoader) {
    // Stores the ImageLoader as is; a later call replaces it.
    instance.imageLoader = imageLoader;
  }
}
