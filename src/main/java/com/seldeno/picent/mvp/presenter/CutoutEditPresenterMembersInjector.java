package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injects fields into an existing CutoutEditPresenter after construction. Nothing here creates the
 * presenter.
 */
public final class CutoutEditPresenterMembersInjector implements dagger.MembersInjector<CutoutEditPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> appManager;

  private final Provider<AppManager> imageLoader;

  public CutoutEditPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> appManager,
      Provider<AppManager> imageLoader) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.appManager = appManager;
    this.imageLoader = imageLoader;
  }

  public static dagger.MembersInjector<CutoutEditPresenter> create(
      Provider<RxErrorHandler> rxErrorHandler, Provider<Application> application,
      Provider<ImageLoader> appManager, Provider<AppManager> imageLoader) {
    return new CutoutEditPresenterMembersInjector(rxErrorHandler, application, appManager, imageLoader);
  }

  /**
   * Pulls each of the four providers once per call, error handler first. A second call replaces
   * all four fields.
   */
  @Override
  public void injectMembers(CutoutEditPresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectAppManager(instance, appManager.get());
    injectImageLoader(instance, imageLoader.get());
  }

  /**
   * Assigns without a null check, so a null provider value is stored as is. The mErrorHandler
   * field must not be private, because this class writes it directly.
   */
  public static void injectRxErrorHandler(CutoutEditPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.mErrorHandler = rxErrorHandler;
  }

  public static void injectApplication(CutoutEditPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectAppManager(CutoutEditPresenter instance, ImageLoader appManager) {
    instance.mImageLoader = appManager;
  }

  public static void injectImageLoader(CutoutEditPresenter instance, AppManager imageLoader) {
    instance.mAppManager = imageLoader;
  }
}
