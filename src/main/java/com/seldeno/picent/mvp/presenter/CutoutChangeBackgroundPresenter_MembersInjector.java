/*
 * Writes four dependencies into a CutoutChangeBackgroundPresenter that already exists: its
 * mErrorHandler, mApplication, mImageLoader and mAppManager fields. injectMembers takes one value
 * from each stored provider and passes it to the matching static setter.
 * CutoutChangeBackgroundPresenter_Factory calls those same setters right after construction, so
 * both paths assign the fields identically.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutChangeBackgroundPresenter_MembersInjector
    implements MembersInjector<CutoutChangeBackgroundPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public CutoutChangeBackgroundPresenter_MembersInjector(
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
   * Same result as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<CutoutChangeBackgroundPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CutoutChangeBackgroundPresenter_MembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(CutoutChangeBackgroundPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Stores the argument as given, including null. The target field cannot be private, or this
   * assignment from another class would not compile.
   */
  public static void injectErrorHandler(
      CutoutChangeBackgroundPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(
      CutoutChangeBackgroundPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(
      CutoutChangeBackgroundPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(
      CutoutChangeBackgroundPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
