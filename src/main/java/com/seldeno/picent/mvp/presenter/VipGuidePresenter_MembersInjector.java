/*
 * Fills the errorHandler, application, imageLoader and appManager fields of an existing
 * VipGuidePresenter. injectMembers takes one value from each stored provider and passes it to the
 * static setter with the matching name. VipGuidePresenter_Factory calls those setters directly
 * after construction, so both paths assign the fields identically.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipGuidePresenter_MembersInjector implements MembersInjector<VipGuidePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public VipGuidePresenter_MembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns a new injector typed as the MembersInjector interface; it is otherwise identical to
   * the constructor.
   */
  public static MembersInjector<VipGuidePresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new VipGuidePresenter_MembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(VipGuidePresenter instance) {
    // Assignment follows a fixed order. A provider that throws leaves the earlier fields assigned.
    // Calling again overwrites every field with new values.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(
      VipGuidePresenter instance, RxErrorHandler errorHandler) {
    // No null check is made, so the argument is stored as is. The field must be non-private for
    // this cross-class assignment to compile.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(VipGuidePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(VipGuidePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(VipGuidePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
