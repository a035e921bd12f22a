/*
 * Creates HomePhotosPresenter objects bound to PhotoToVideoContract's model and view. A call to
 * get goes through createInstance. That method reads the model and view providers for the
 * constructor, then reads four more providers and stores the error handler, application, image
 * loader and app manager through HomePhotosPresenterMembersInjector's static setters. create
 * packages the six providers into a factory, and newInstance builds a presenter from a model and
 * view with no field injection.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PhotoToVideoContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePhotosPresenterFactory implements Factory<HomePhotosPresenter> {
  /**
   * This provider and the view provider feed the constructor; the remaining four are used only for
   * field injection after construction.
   */
  private final Provider<PhotoToVideoContract.PhotoToVideoContractModel> modelProvider;

  private final Provider<PhotoToVideoContract.PhotoToVideoView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public HomePhotosPresenterFactory(
      Provider<PhotoToVideoContract.PhotoToVideoContractModel> modelProvider,
      Provider<PhotoToVideoContract.PhotoToVideoView> viewProvider,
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
   * No caching: each call reads all six providers again and returns a separate presenter.
   */
  @Override
  public HomePhotosPresenter get() {
    return createInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static HomePhotosPresenterFactory create(
      Provider<PhotoToVideoContract.PhotoToVideoContractModel> modelProvider,
      Provider<PhotoToVideoContract.PhotoToVideoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new HomePhotosPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The presenter returned here has none of the four framework fields set by this method.
   */
  public static HomePhotosPresenter newInstance(PhotoToVideoContract.PhotoToVideoContractModel model, PhotoToVideoContract.PhotoToVideoView rootView) {
    return new HomePhotosPresenter(model, rootView);
  }

  public static HomePhotosPresenter createInstance(
      Provider<PhotoToVideoContract.PhotoToVideoContractModel> modelProvider,
      Provider<PhotoToVideoContract.PhotoToVideoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Arguments are evaluated left to right, so the model provider is read before the view
    // provider. The four fields below are still unset while the constructor runs.
    HomePhotosPresenter instance = new HomePhotosPresenter(modelProvider.get(), viewProvider.get());
    // Field injection follows construction in a fixed order. An exception from any provider here
    // abandons the presenter and propagates from get.
    HomePhotosPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    HomePhotosPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    HomePhotosPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    HomePhotosPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
