/*
 * Fills the four field dependencies of a FeedbackChatPresenter that has already been constructed.
 * injectMembers takes one value from each provider and passes it to a static setter.
 * FeedbackChatPresenterFactory calls those same setters itself after running the constructor, so a
 * change to a field name or type has to be made in both places.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackChatPresenterMembersInjector
    implements MembersInjector<FeedbackChatPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FeedbackChatPresenterMembersInjector(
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
  public static MembersInjector<FeedbackChatPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FeedbackChatPresenterMembersInjector(
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Calling this again on the same presenter overwrites all four fields with whatever the
   * providers return at that time.
   */
  @Override
  public void injectMembers(FeedbackChatPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes the presenter's errorHandler field directly, so that field must stay visible to this
   * class. The value, null included, is stored without any check.
   */
  public static void injectRxErrorHandler(
      FeedbackChatPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(FeedbackChatPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(FeedbackChatPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(FeedbackChatPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
