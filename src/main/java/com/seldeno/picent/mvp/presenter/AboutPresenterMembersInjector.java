/*
 * Sets four framework dependencies on an AboutPresenter that already exists, taking each from a
 * Provider only when injection runs. create or the constructor stores the four Providers.
 * injectMembers then pulls one value from each Provider and hands it to a static setter that
 * writes a single field on the presenter. A factory that builds the presenter itself can call the
 * same static setters directly, so the field names are written in one place.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AboutPresenterMembersInjector implements dagger.MembersInjector<AboutPresenter> {
  /**
   * Stored without calling get(), so nothing is resolved until injectMembers runs, and every
   * injectMembers call asks each Provider again.
   */
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public AboutPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Returns the MembersInjector interface type rather than this class. The Providers are stored unresolved.
   */
  public static dagger.MembersInjector<AboutPresenter> create(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new AboutPresenterMembersInjector(rxErrorHandler, application, imageLoader, appManager);
  }

  @Override
  public void injectMembers(AboutPresenter instance) {
    // The get() calls run in the order written. If one throws, fields set before it keep their new
    // values and the later fields are left as they were.
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectImageLoader(instance, imageLoader.get());
    injectAppManager(instance, appManager.get());
  }

  public static void injectRxErrorHandler(AboutPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // The presenter's errorHandler field is assigned directly, so it cannot be private. Renaming
    // it means changing this line.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(AboutPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(AboutPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(AboutPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
