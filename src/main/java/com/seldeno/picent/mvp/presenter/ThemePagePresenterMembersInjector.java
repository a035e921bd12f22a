/*
 * Writes four dependencies into a ThemePagePresenter after construction. injectMembers pulls one
 * value from each stored provider and passes it to the matching static setter.
 * ThemePagePresenterFactory calls those setters directly with values it has just fetched. Each
 * setter assigns a field straight on the presenter, so the error handler and the mApplication,
 * mImageLoader and mAppManager fields must be visible to this package.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the four @Inject fields of a ThemePagePresenter that already exists.
 */
public final class ThemePagePresenterMembersInjector implements MembersInjector<ThemePagePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ThemePagePresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ThemePagePresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Returns only the interface, hiding the static setters behind injectMembers.
    return new ThemePagePresenterMembersInjector(errorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ThemePagePresenter instance) {
    // Order is error handler, application, image loader, app manager; each provider is asked once
    // per call, and a second call overwrites every field.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Direct assignment with no null check, and the same holds for the three setters below.
   */
  public static void injectErrorHandler(ThemePagePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectMApplication(ThemePagePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(ThemePagePresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(ThemePagePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
