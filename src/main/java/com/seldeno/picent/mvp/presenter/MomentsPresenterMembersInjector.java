/*
 * Sets four framework fields on an existing MomentsPresenter. The constructor or create keeps the
 * Providers, and injectMembers resolves them and hands each value to a static setter.
 * MomentsPresenterFactory uses the same static setters after construction, so this class is the
 * single place that knows the target field names: errorHandler, application, imageLoader and
 * appManager.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MomentsPresenterMembersInjector implements dagger.MembersInjector<MomentsPresenter> {
  /**
   * Not resolved at construction. Each Provider is asked only inside injectMembers.
   */
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public MomentsPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Returns the interface type, so callers can use only injectMembers or the static setters.
   */
  public static dagger.MembersInjector<MomentsPresenter> create(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    return new MomentsPresenterMembersInjector(rxErrorHandler, application, imageLoader, appManager);
  }

  /**
   * Pulls each provider once per call, in the order error handler, Application, ImageLoader,
   * AppManager. Repeated calls overwrite the fields.
   */
  @Override
  public void injectMembers(MomentsPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectImageLoader(instance, imageLoader.get());
    // If an earlier get() throws, this line never runs and appManager keeps its previous value.
    injectAppManager(instance, appManager.get());
  }

  public static void injectRxErrorHandler(MomentsPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // Direct field write with no null check. A null handler is stored as is.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(MomentsPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(MomentsPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(MomentsPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
