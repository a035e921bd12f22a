/*
 * Sets the four field dependencies on a NewChangeFacePresenter after construction. injectMembers
 * fetches one value per provider and passes it to a static setter. NewChangeFacePresenterFactory
 * calls those setters itself, so both classes depend on the same field names and types.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewChangeFacePresenterMembersInjector
    implements MembersInjector<NewChangeFacePresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public NewChangeFacePresenterMembersInjector(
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
   * Returns the injector behind the MembersInjector interface. No provider is called until
   * injectMembers runs.
   */
  public static MembersInjector<NewChangeFacePresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new NewChangeFacePresenterMembersInjector(
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Running this again on one presenter replaces all four fields with newly provided values.
   */
  @Override
  public void injectMembers(NewChangeFacePresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes errorHandler directly, so the field must stay visible to this class. A null argument is
   * stored unchanged.
   */
  public static void injectRxErrorHandler(
      NewChangeFacePresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(NewChangeFacePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(NewChangeFacePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(NewChangeFacePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
