/*
 * Sets the error handler, application, image loader and app manager fields on a DiscoveryPresenter
 * that already exists. Each field has its own Provider, held by the injector. injectMembers reads
 * the four providers in turn and hands each value to a static setter that writes the presenter's
 * field directly. The setters are public and static, so other code can inject one field alone.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DiscoveryPresenterMembersInjector implements MembersInjector<DiscoveryPresenter> {
  /**
   * Stored once and read on each injectMembers call, so separate injections may receive different
   * objects if the provider returns new ones.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public DiscoveryPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<DiscoveryPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new DiscoveryPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Each provider is read just before its field is written: error handler first, app manager last.
   * A provider that throws leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(DiscoveryPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * The value is stored without any check, so null passes through unchanged.
   */
  public static void injectErrorHandler(DiscoveryPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(DiscoveryPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(DiscoveryPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(DiscoveryPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
