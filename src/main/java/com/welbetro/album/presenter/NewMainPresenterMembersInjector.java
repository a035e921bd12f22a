/*
 * Sets the four field dependencies on a NewMainPresenter that has already been built.
 * injectMembers asks each provider once and hands the value to a static setter.
 * NewMainPresenterFactory calls those same setters directly after construction, so any change to a
 * field has to be made in both places.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewMainPresenterMembersInjector implements MembersInjector<NewMainPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public NewMainPresenterMembersInjector(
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
   * Returns the injector behind the MembersInjector interface. The providers are called only when
   * injectMembers runs.
   */
  public static MembersInjector<NewMainPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new NewMainPresenterMembersInjector(
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Calling this a second time on one presenter overwrites all four fields with the providers'
   * current values.
   */
  @Override
  public void injectMembers(NewMainPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Assigns errorHandler directly, so the field must stay visible to this class. No null check is
   * made.
   */
  public static void injectRxErrorHandler(
      NewMainPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(NewMainPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(NewMainPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(NewMainPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
