/*
 * Writes four fields of an existing PrizeRecordPresenter from stored Providers. injectMembers
 * calls get() on each Provider and passes the result to a matching static setter.
 * PrizeRecordPresenterFactory reuses those setters, so a renamed presenter field needs only the
 * one assignment here changed.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PrizeRecordPresenterMembersInjector implements dagger.MembersInjector<PrizeRecordPresenter> {
  /**
   * Stored as given. A value is fetched on each injectMembers call, never at construction.
   */
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public PrizeRecordPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Exposes only the MembersInjector interface to callers.
   */
  public static dagger.MembersInjector<PrizeRecordPresenter> create(
      Provider<RxErrorHandler> rxErrorHandler, Provider<Application> application,
      Provider<ImageLoader> imageLoader, Provider<AppManager> appManager) {
    return new PrizeRecordPresenterMembersInjector(rxErrorHandler, application, imageLoader, appManager);
  }

  @Override
  public void injectMembers(PrizeRecordPresenter instance) {
    // The order is error handler, Application, ImageLoader, AppManager. A throwing get() leaves
    // the fields after it unchanged.
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectImageLoader(instance, imageLoader.get());
    injectAppManager(instance, appManager.get());
  }

  public static void injectRxErrorHandler(PrizeRecordPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // Overwrites errorHandler each time, with no null check.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(PrizeRecordPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(PrizeRecordPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(PrizeRecordPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
