/*
 * Assigns the four framework fields of a MorningDetailPresenter after it has been constructed. An
 * instance keeps one provider per field, and injectMembers fetches one value from each and passes
 * it to the matching static setter. MorningDetailPresenterFactory calls those setters directly
 * with values it already fetched, so it works without an instance of this class.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MorningDetailPresenterMembersInjector
    implements MembersInjector<MorningDetailPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MorningDetailPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<MorningDetailPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MorningDetailPresenterMembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Asks each provider anew on every call, so repeated injection into the same presenter
   * overwrites the four fields with the latest provider results.
   */
  @Override
  public void injectMembers(MorningDetailPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes the presenter field directly, so errorHandler must remain visible within this package,
   * and renaming it means changing this line.
   */
  public static void injectErrorHandler(
      MorningDetailPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      MorningDetailPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      MorningDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The final step of both injection paths; it runs only if the three earlier provider calls
   * returned normally.
   */
  public static void injectAppManager(
      MorningDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
