package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Member injector for VipPresenter. VipPresenterFactory uses it after construction, and a() serves
 * instances that already exist.
 */
public final class VipPresenterMembersInjector implements dagger.MembersInjector<VipPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> appManager;

  private final Provider<AppManager> imageLoader;

  public VipPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> appManager,
      Provider<AppManager> imageLoader) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.appManager = appManager;
    this.imageLoader = imageLoader;
  }

  public static dagger.MembersInjector<VipPresenter> create(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> appManager,
      Provider<AppManager> imageLoader) {
    return new VipPresenterMembersInjector(rxErrorHandler, application, appManager, imageLoader);
  }

  /**
   * Injection order matches the factory: error handler, Application, c_2, f_2. Each call
   * re-resolves and overwrites.
   */
  @Override
  public void injectMembers(VipPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectAppManager(instance, appManager.get());
    injectImageLoader(instance, imageLoader.get());
  }

  /**
   * This is a direct field write, so errorHandler must not be private. A null value is stored
   * without complaint.
   */
  public static void injectRxErrorHandler(VipPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(VipPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAppManager(VipPresenter instance, ImageLoader appManager) {
    instance.cache = appManager;
  }

  public static void injectImageLoader(VipPresenter instance, AppManager imageLoader) {
    instance.appManager = imageLoader;
  }
}
