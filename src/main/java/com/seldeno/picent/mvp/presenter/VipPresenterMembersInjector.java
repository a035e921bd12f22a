/*
 * Assigns four framework fields on an existing VipPresenter. The Providers are kept from creation,
 * and injectMembers resolves each one and passes the value to a static setter that writes a single
 * field. VipPresenterFactory calls the same setters right after constructing a presenter, so the
 * two paths cannot diverge on field names.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipPresenterMembersInjector implements dagger.MembersInjector<VipPresenter> {
  /**
   * Held unresolved. Nothing is fetched until injectMembers runs.
   */
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public VipPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Returns the interface type rather than this class.
   */
  public static dagger.MembersInjector<VipPresenter> create(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new VipPresenterMembersInjector(rxErrorHandler, application, imageLoader, appManager);
  }

  /**
   * Injection order matches the factory: error handler, Application, ImageLoader, AppManager. Each
   * call re-resolves and overwrites.
   */
  @Override
  public void injectMembers(VipPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectImageLoader(instance, imageLoader.get());
    injectAppManager(instance, appManager.get());
  }

  public static void injectRxErrorHandler(VipPresenter instance, RxErrorHandler rxErrorHandler) {
    // A plain assignment with no null check. A later call replaces the handler.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(VipPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(VipPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(VipPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
