/*
 * Assigns four dependencies to an EffectsUnlockPresenter that already exists. injectMembers reads
 * each stored provider once and forwards the value to a static setter.
 * EffectsUnlockPresenter_Factory calls the same static setters right after constructing the
 * presenter. Both paths therefore set rxErrorHandler, application, imageLoader and appManager.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injector for EffectsUnlockPresenter. Here the setter names differ from the fields they write,
 * which are appManager, rxErrorHandler and imageLoader.
 */
public final class EffectsUnlockPresenter_MembersInjector
    implements MembersInjector<EffectsUnlockPresenter> {
  /**
   * Read anew on each injectMembers call rather than at construction.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public EffectsUnlockPresenter_MembersInjector(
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
   * Wraps the providers without calling any of them.
   */
  public static MembersInjector<EffectsUnlockPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new EffectsUnlockPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Calls get() on all four providers once per call, in the order error handler, application,
   * ImageLoader, AppManager. If one throws, fields set before it keep their new values and later
   * ones keep their previous values.
   */
  @Override
  public void injectMembers(EffectsUnlockPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(EffectsUnlockPresenter instance, AppManager appManager) {
    // A bare write, so a second call overwrites the earlier value and null is stored as is.
    instance.appManager = appManager;
  }

  public static void injectApplication(EffectsUnlockPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(EffectsUnlockPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // The target field is rxErrorHandler, while the Lottery and Main presenter injectors here
    // write errorHandler.
    instance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(EffectsUnlockPresenter instance, ImageLoader imageLoader) {
    // No null check is made, so a null from the provider lands in imageLoader unchanged.
    instance.imageLoader = imageLoader;
  }
}
