/*
 * Fills the error handler, application, image loader and app manager fields of an existing
 * SignInPresenter. Each field has its own Provider, held by the injector. injectMembers reads the
 * four providers and hands each value to a static setter that assigns the field directly. The
 * setters appear in a different order from the calls, and injectMembers alone fixes the order in
 * which fields are written.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SignInPresenterMembersInjector implements MembersInjector<SignInPresenter> {
  /**
   * Read on each injectMembers call, so every injection stores the provider's current result.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SignInPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<SignInPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SignInPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Writes run error handler, application, image loader, then app manager. A provider that throws
   * leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(SignInPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(SignInPresenter instance, AppManager appManager) {
    // The field takes the given value as is, including null.
    instance.appManager = appManager;
  }

  public static void injectApplication(SignInPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(SignInPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectImageLoader(SignInPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
