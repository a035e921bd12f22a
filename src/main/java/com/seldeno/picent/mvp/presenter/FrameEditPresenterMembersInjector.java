/*
 * Injects the four framework fields of a FrameEditPresenter after construction. An instance holds
 * a provider for each field, and injectMembers fetches one value from each and passes it to the
 * static setter for that field. FrameEditPresenterFactory reaches the same static setters directly
 * without creating an instance.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FrameEditPresenterMembersInjector implements MembersInjector<FrameEditPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FrameEditPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<FrameEditPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FrameEditPresenterMembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Provider results are fetched at call time, so running this twice on one presenter replaces all
   * four fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(FrameEditPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Targets rxErrorHandler, which differs from the errorHandler name used by the other presenters
   * here; renaming that field in FrameEditPresenter means editing this line.
   */
  public static void injectErrorHandler(
      FrameEditPresenter instance, RxErrorHandler errorHandler) {
    instance.rxErrorHandler = errorHandler;
  }

  public static void injectApplication(
      FrameEditPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      FrameEditPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Direct assignment with no check, so a null argument simply leaves appManager null.
   */
  public static void injectAppManager(
      FrameEditPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
