/*
 * Builds SignInPresenter objects that take SignInContract's model and view. get forwards to
 * createInstance, which reads the model and view providers for the constructor. It then reads the
 * error handler, application, image loader and app manager providers and assigns them through
 * SignInPresenterMembersInjector's static setters. create holds the six providers in a factory;
 * newInstance constructs without injecting the four fields.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.SignInContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SignInPresenterFactory implements Factory<SignInPresenter> {
  /**
   * This provider and the view provider feed the constructor; the other four are read only after
   * construction.
   */
  private final Provider<SignInContract.SignInContractModel> modelProvider;

  private final Provider<SignInContract.SignInContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SignInPresenterFactory(
      Provider<SignInContract.SignInContractModel> modelProvider,
      Provider<SignInContract.SignInContractView> viewProvider,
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

  /**
   * Every call constructs a new presenter and reads all six providers again.
   */
  @Override
  public SignInPresenter get() {
    return createInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static SignInPresenterFactory create(
      Provider<SignInContract.SignInContractModel> modelProvider,
      Provider<SignInContract.SignInContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SignInPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Only the constructor runs here, so the four framework fields are not set by this method.
   */
  public static SignInPresenter newInstance(SignInContract.SignInContractModel model, SignInContract.SignInContractView rootView) {
    return new SignInPresenter(model, rootView);
  }

  public static SignInPresenter createInstance(
      Provider<SignInContract.SignInContractModel> modelProvider,
      Provider<SignInContract.SignInContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model is read before the view because Java evaluates arguments left to right. The four
    // fields below are not yet assigned while the constructor runs.
    SignInPresenter instance = new SignInPresenter(modelProvider.get(), viewProvider.get());
    // An exception from any provider during injection abandons the presenter and propagates out of
    // get.
    SignInPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SignInPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SignInPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SignInPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
