package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the four injected fields of a LotteryPresenter that already exists. It never constructs
 * one, so the presenter's constructor has run before any of these fields are set.
 */
public final class LotteryPresenter_MembersInjector
    implements MembersInjector<LotteryPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> componentProvider;

  private final Provider<AppManager> imageLoaderProvider;

  public LotteryPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.componentProvider = componentProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<LotteryPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> componentProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new LotteryPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        componentProvider,
        imageLoaderProvider);
  }

  /**
   * Each provider's get() runs once per call, in the order error handler, application, c_2, f_2.
   * If one get() throws, the fields before it stay assigned and the later ones are left untouched.
   */
  @Override
  public void injectMembers(LotteryPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectComponent(instance, componentProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Plain field write with no null check: whatever the provider returned, null included, is
   * stored.
   */
  public static void injectImageLoader(LotteryPresenter instance, AppManager imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectApplication(LotteryPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(LotteryPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectComponent(LotteryPresenter instance, ImageLoader appManager) {
    instance.appManager = appManager;
  }
}
