/*
 * Builds HomePresenter objects from BlankContract's model and view. get calls createInstance,
 * which constructs the presenter with the model and view from their providers. It then injects the
 * error handler, application, image loader and app manager through HomePresenterMembersInjector's
 * static setters. create returns a factory holding all six providers; newInstance offers
 * construction without the field injection step.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.BlankContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  /**
   * Used together with the view provider as constructor arguments; the other four providers are
   * read after construction.
   */
  private final Provider<BlankContract.BlankContractModel> modelProvider;

  private final Provider<BlankContract.BlankContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public HomePresenterFactory(
      Provider<BlankContract.BlankContractModel> modelProvider,
      Provider<BlankContract.BlankContractView> viewProvider,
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
   * Each call yields a new presenter and reads every provider again.
   */
  @Override
  public HomePresenter get() {
    return createInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static HomePresenterFactory create(
      Provider<BlankContract.BlankContractModel> modelProvider,
      Provider<BlankContract.BlankContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new HomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The four framework fields are not injected by this method.
   */
  public static HomePresenter newInstance(BlankContract.BlankContractModel model, BlankContract.BlankContractView rootView) {
    return new HomePresenter(model, rootView);
  }

  public static HomePresenter createInstance(
      Provider<BlankContract.BlankContractModel> modelProvider,
      Provider<BlankContract.BlankContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model provider is read before the view provider because of left-to-right argument
    // evaluation. The constructor cannot see the fields set on the following lines, since they are
    // assigned after it returns.
    HomePresenter instance = new HomePresenter(modelProvider.get(), viewProvider.get());
    // If a provider throws during these steps, the presenter is lost and the exception propagates
    // out of get.
    HomePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    HomePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    HomePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    HomePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
