/*
 * Sets errorHandler, application, imageLoader and appManager on a LotteryPresenter after it
 * exists. The four providers are fixed when the injector is built. injectMembers pulls one value
 * from each and routes it through the matching static setter. Those setters can also be called
 * alone to set a single field. Nothing here constructs the presenter.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LotteryPresenter_MembersInjector
    implements MembersInjector<LotteryPresenter> {
  /**
   * Each provider is held by reference and queried only inside injectMembers.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public LotteryPresenter_MembersInjector(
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
   * Returns a new injector around the providers; no get() runs here.
   */
  public static MembersInjector<LotteryPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new LotteryPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Each provider's get() runs once per call, in the order error handler, application, ImageLoader,
   * AppManager.
   * If one get() throws, the fields before it stay assigned and the later ones are left untouched.
   */
  @Override
  public void injectMembers(LotteryPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(LotteryPresenter instance, AppManager appManager) {
    // A bare field write, so a repeat call replaces the old value and null is stored unchanged.
    instance.appManager = appManager;
  }

  public static void injectApplication(LotteryPresenter instance, Application application) {
    // Overwrites application with the given value, with no check.
    instance.application = application;
  }

  public static void injectErrorHandler(LotteryPresenter instance, RxErrorHandler rxErrorHandler) {
    // The parameter is rxErrorHandler but the field written is errorHandler.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(LotteryPresenter instance, ImageLoader imageLoader) {
    // Stores the given ImageLoader as is, so a later call replaces it.
    instance.imageLoader = imageLoader;
  }
}
