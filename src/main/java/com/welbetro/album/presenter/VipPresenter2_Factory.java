/*
 * Supplies VipPresenter2 objects built from a VipModel2 and a VipView obtained from providers. It
 * then passes an RxErrorHandler, Application, ImageLoader and AppManager to
 * VipPresenter2MembersInjector's static inject methods, one call per value. Providers are stored,
 * and all six are resolved once per get(). Each get() call returns a fresh presenter.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import app.mvp.contract.VipContract.VipModel2;
import app.mvp.contract.VipContract.VipView;
import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipPresenter2_Factory implements Factory<VipPresenter2> {
  /**
   * Kept as providers so lookups happen only when a presenter is actually requested.
   */
  private final Provider<VipModel2> modelProvider;

  private final Provider<VipView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public VipPresenter2_Factory(
      Provider<VipModel2> modelProvider,
      Provider<VipView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Each call goes through injectVipPresenter2 and therefore constructs a new VipPresenter2 rather
   * than reusing one.
   */
  @Override
  public VipPresenter2 get() {
    return injectVipPresenter2(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static factory mirroring the constructor's parameter order exactly.
   */
  public static VipPresenter2_Factory create(
      Provider<VipModel2> modelProvider,
      Provider<VipView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new VipPresenter2_Factory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Constructor-only path: none of the four injection calls made by injectVipPresenter2 happen
   * here.
   */
  public static VipPresenter2 newVipPresenter2(VipModel2 model, VipView view) {
    return new VipPresenter2(model, view);
  }

  public static VipPresenter2 injectVipPresenter2(
      Provider<VipModel2> modelProvider,
      Provider<VipView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Construction precedes the four injection calls, so the constructor sees none of those
    // values; the helper used here is VipPresenter2MembersInjector with inject-prefixed methods,
    // not an underscore-named class with setters.
    VipPresenter2 instance = new VipPresenter2(modelProvider.get(), viewProvider.get());
    VipPresenter2MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    VipPresenter2MembersInjector.injectApplication(instance, applicationProvider.get());
    VipPresenter2MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    VipPresenter2MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
