/*
 * Assigns the four field dependencies of a NewMinePresenter after it has been constructed.
 * injectMembers takes one value from each provider and passes it to a static setter.
 * NewMinePresenterFactory uses the same setters, so both classes depend on the field names and
 * types staying in step.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewMinePresenterMembersInjector implements MembersInjector<NewMinePresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public NewMinePresenterMembersInjector(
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
   * Returns the injector behind the MembersInjector interface. No provider is consulted until
   * injectMembers runs.
   */
  public static MembersInjector<NewMinePresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new NewMinePresenterMembersInjector(
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * A repeated call on the same presenter replaces every field with freshly provided values.
   */
  @Override
  public void injectMembers(NewMinePresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes errorHandler directly, so the field must stay visible to this class. A null value is
   * stored as given.
   */
  public static void injectRxErrorHandler(
      NewMinePresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(NewMinePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(NewMinePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(NewMinePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
