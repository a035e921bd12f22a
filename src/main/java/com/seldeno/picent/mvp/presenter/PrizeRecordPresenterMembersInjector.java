package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Member injector for PrizeRecordPresenter. It sets fields on an instance built elsewhere and
 * never calls a constructor.
 */
public final class PrizeRecordPresenterMembersInjector implements dagger.MembersInjector<PrizeRecordPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> appManager;

  private final Provider<AppManager> imageLoader;

  public PrizeRecordPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> appManager,
      Provider<AppManager> imageLoader) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.appManager = appManager;
    this.imageLoader = imageLoader;
  }

  /**
   * Stores the Providers only, so nothing is resolved until a() runs.
   */
  public static dagger.MembersInjector<PrizeRecordPresenter> create(
      Provider<RxErrorHandler> rxErrorHandler, Provider<Application> application,
      Provider<ImageLoader> appManager, Provider<AppManager> imageLoader) {
    return new PrizeRecordPresenterMembersInjector(rxErrorHandler, application, appManager, imageLoader);
  }

  /**
   * Each call resolves all four providers again and replaces the fields. A throwing provider
   * leaves the fields injected before it already set.
   */
  @Override
  public void injectMembers(PrizeRecordPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectAppManager(instance, appManager.get());
    injectImageLoader(instance, imageLoader.get());
  }

  public static void injectRxErrorHandler(PrizeRecordPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(PrizeRecordPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAppManager(PrizeRecordPresenter instance, ImageLoader appManager) {
    instance.imageLoader = appManager;
  }

  public static void injectImageLoader(PrizeRecordPresenter instance, AppManager imageLoader) {
    instance.appManager = imageLoader;
  }
}
