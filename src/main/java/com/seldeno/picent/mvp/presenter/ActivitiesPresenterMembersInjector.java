/*
 * Fills the four framework fields of an ActivitiesPresenter that already exists. An instance of
 * this class holds one provider per field, and injectMembers pulls a value from each and hands it
 * to the matching static setter. ActivitiesPresenterFactory calls those static setters directly
 * with values it fetched itself, so it never needs an instance.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ActivitiesPresenterMembersInjector implements MembersInjector<ActivitiesPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ActivitiesPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<ActivitiesPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ActivitiesPresenterMembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Every call asks each provider again, so injecting the same presenter twice overwrites all four
   * fields with fresh results; the order matches the factory's.
   */
  @Override
  public void injectMembers(ActivitiesPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * A direct field write, so the presenter's errorHandler must stay visible to this package, and
   * renaming it means changing this line.
   */
  public static void injectErrorHandler(
      ActivitiesPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      ActivitiesPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      ActivitiesPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Last in the order used by both injectMembers and the factory, so it runs only if the three
   * earlier providers returned without throwing.
   */
  public static void injectAppManager(
      ActivitiesPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
