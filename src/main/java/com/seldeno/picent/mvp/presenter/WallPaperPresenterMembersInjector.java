/*
 * Sets the four framework fields of a WallPaperPresenter after it has been constructed. An
 * instance keeps one provider per field, and injectMembers fetches a value from each and passes it
 * to the matching static setter. WallPaperPresenterFactory calls the same static setters directly
 * with values it already fetched, so it needs no instance.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallPaperPresenterMembersInjector implements MembersInjector<WallPaperPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public WallPaperPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<WallPaperPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new WallPaperPresenterMembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Each call fetches new provider results, so running it twice on one presenter overwrites all
   * four fields; the order matches the factory's.
   */
  @Override
  public void injectMembers(WallPaperPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes errorHandler directly, so that field must stay visible within this package, and
   * renaming it means changing this assignment.
   */
  public static void injectErrorHandler(
      WallPaperPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      WallPaperPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      WallPaperPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Runs last in both paths, and only if the three earlier provider calls returned without
   * throwing.
   */
  public static void injectAppManager(
      WallPaperPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
