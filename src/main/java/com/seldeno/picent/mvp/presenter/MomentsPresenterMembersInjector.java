package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Member injector for MomentsPresenter. MomentsPresenterFactory uses its static methods, while a()
 * serves callers holding an existing instance.
 */
public final class MomentsPresenterMembersInjector implements dagger.MembersInjector<MomentsPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> appManager;

  private final Provider<AppManager> imageLoader;

  public MomentsPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> appManager,
      Provider<AppManager> imageLoader) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.appManager = appManager;
    this.imageLoader = imageLoader;
  }

  public static dagger.MembersInjector<MomentsPresenter> create(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> appManager,
      Provider<AppManager> imageLoader) {
    return new MomentsPresenterMembersInjector(rxErrorHandler, application, appManager, imageLoader);
  }

  /**
   * Pulls each provider once per call, in the order error handler, Application, c_2, f_2. Repeated
   * calls overwrite the fields.
   */
  @Override
  public void injectMembers(MomentsPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectAppManager(instance, appManager.get());
    injectImageLoader(instance, imageLoader.get());
  }

  public static void injectRxErrorHandler(MomentsPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // No null check: whatever the provider returned, null included, is stored.
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(MomentsPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAppManager(MomentsPresenter instance, ImageLoader appManager) {
    instance.commonService = appManager;
  }

  public static void injectImageLoader(MomentsPresenter instance, AppManager imageLoader) {
    instance.appManager = imageLoader;
  }
}
