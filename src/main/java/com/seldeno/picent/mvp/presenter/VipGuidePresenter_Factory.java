/*
 * Builds VipGuidePresenter objects as a Dagger Factory from a VipOrderModel and a VipOrderView. It
 * then copies an RxErrorHandler, the Application, an ImageLoader and the AppManager into the
 * errorHandler, application, imageLoader and appManager fields through
 * VipGuidePresenter_MembersInjector's static setters. get() forwards the stored providers to the
 * static provideInstance. Each call constructs a new presenter and requests one value from each
 * provider.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.VipOrderContract.VipOrderModel;
import com.seldeno.picent.contract.VipOrderContract.VipOrderView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipGuidePresenter_Factory implements Factory<VipGuidePresenter> {
  /**
   * Supplies the VipOrderModel constructor argument, once per presenter built.
   */
  private final Provider<VipOrderModel> modelProvider;

  private final Provider<VipOrderView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Stores the providers without invoking them, so building the factory has no side effects on
   * dependencies.
   */
  public VipGuidePresenter_Factory(
      Provider<VipOrderModel> modelProvider,
      Provider<VipOrderView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public VipGuidePresenter get() {
    // Delegates fully, so a factory and a direct provideInstance call with the same providers
    // behave the same.
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static VipGuidePresenter provideInstance(
      Provider<VipOrderModel> modelProvider,
      Provider<VipOrderView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The constructor runs first, so errorHandler, application, imageLoader and appManager are still
    // unset while it executes.
    VipGuidePresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    // If this or a later provider throws, the exception propagates and the partly injected
    // presenter is not returned.
    VipGuidePresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    VipGuidePresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    VipGuidePresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    VipGuidePresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Gives the same outcome as the constructor; each call returns its own factory.
   */
  public static VipGuidePresenter_Factory create(
      Provider<VipOrderModel> modelProvider,
      Provider<VipOrderView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new VipGuidePresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Only model and view are set on the result; the four injected fields wait for the setters.
   */
  public static VipGuidePresenter newInstance(VipOrderModel model, VipOrderView view) {
    return new VipGuidePresenter(model, view);
  }
}
