/*
 * Fills four fields of an existing CutoutEditPresenter from Providers held since creation.
 * injectMembers resolves each Provider once per call and passes the value to a static setter. The
 * setters write to mErrorHandler, mApplication, mImageLoader and mAppManager, so this presenter's
 * field names are tied to these four assignments.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutEditPresenterMembersInjector implements dagger.MembersInjector<CutoutEditPresenter> {
  /**
   * Kept unresolved. Every injectMembers call invokes get() again.
   */
  private final Provider<RxErrorHandler> rxErrorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;

  public CutoutEditPresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandler,
      Provider<Application> application, Provider<ImageLoader> imageLoader,
      Provider<AppManager> appManager) {
    this.rxErrorHandler = rxErrorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Returns the MembersInjector interface type, so callers reach only injectMembers and the public
   * static setters.
   */
  public static dagger.MembersInjector<CutoutEditPresenter> create(
      Provider<RxErrorHandler> rxErrorHandler, Provider<Application> application,
      Provider<ImageLoader> imageLoader, Provider<AppManager> appManager) {
    return new CutoutEditPresenterMembersInjector(rxErrorHandler, application, imageLoader, appManager);
  }

  @Override
  public void injectMembers(CutoutEditPresenter instance) {
    // Each value is written as returned, with no null check. If a get() throws, the fields after
    // it stay untouched.
    injectRxErrorHandler(instance, rxErrorHandler.get());
    injectApplication(instance, application.get());
    injectImageLoader(instance, imageLoader.get());
    injectAppManager(instance, appManager.get());
  }

  public static void injectRxErrorHandler(CutoutEditPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // A plain field write. Calling it again replaces the previous handler.
    instance.mErrorHandler = rxErrorHandler;
  }

  public static void injectApplication(CutoutEditPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(CutoutEditPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(CutoutEditPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
