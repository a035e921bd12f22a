package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the injectable fields of an AboutPresenter that already exists. It never constructs one.
 */
public final class AboutPresenterMembersInjector implements dagger.MembersInjector<AboutPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> appManager;

  private final Provider<AppManager> imageLoader;

  public AboutPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> appManager,
      Provider<AppManager> imageLoader) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.appManager = appManager;
    this.imageLoader = imageLoader;
  }

  /**
   * Returns the MembersInjector interface type rather than this class. The Providers are stored unresolved.
   */
  public static dagger.MembersInjector<AboutPresenter> create(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> appManager,
      Provider<AppManager> imageLoader) {
    return new AboutPresenterMembersInjector(rxErrorHandler, application, appManager, imageLoader);
  }

  /**
   * Resolves each provider once per call, in declaration order. Calling it again overwrites the
   * fields with fresh values.
   */
  @Override
  public void injectMembers(AboutPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectAppManager(instance, appManager.get());
    injectImageLoader(instance, imageLoader.get());
  }

  /**
   * Static, so a factory can inject one field without an instance of this class. The target field
   * must not be private.
   */
  public static void injectRxErrorHandler(AboutPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(AboutPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAppManager(AboutPresenter instance, ImageLoader appManager) {
    instance.appManager = appManager;
  }

  public static void injectImageLoader(AboutPresenter instance, AppManager imageLoader) {
    instance.cacheManager = imageLoader;
  }
}
