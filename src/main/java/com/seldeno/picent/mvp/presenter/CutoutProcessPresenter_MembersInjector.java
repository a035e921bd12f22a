/*
 * Keeps one provider per injected field of the presenter. injectMembers pulls a fresh value from
 * each provider and writes it through the matching static setter.
 * CutoutProcessPresenter_Factory.provideInstance calls the same static setters, so both build
 * paths assign the fields identically.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the @Inject fields of an existing CutoutProcessPresenter; it never constructs one.
 */
public final class CutoutProcessPresenter_MembersInjector implements MembersInjector<CutoutProcessPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public CutoutProcessPresenter_MembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static entry point that only stores the four providers; none is read until injectMembers runs.
   */
  public static MembersInjector<CutoutProcessPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    return new CutoutProcessPresenter_MembersInjector(errorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(CutoutProcessPresenter instance) {
    // Order is error handler, application, image loader, app manager; each provider's get() runs
    // once per call, so repeated injection may replace earlier values.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Plain field assignment with no null check, which requires the target field to be visible from
   * this package; the other three setters follow the same pattern.
   */
  public static void injectErrorHandler(CutoutProcessPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectMApplication(CutoutProcessPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(CutoutProcessPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(CutoutProcessPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
