/*
 * Builds ClassificationPresenter objects wired to AlbumListContract's model and view. Each call to
 * get produces a new presenter through createInstance. The model and view providers feed the
 * constructor, then four more providers supply the error handler, application, image loader and
 * app manager. ClassificationPresenterMembersInjector's static methods write those four values
 * into the finished object. create wraps the six providers in a factory, while newInstance uses
 * the constructor alone and leaves field injection to the caller.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ClassificationPresenterFactory implements Factory<ClassificationPresenter> {
  /**
   * Only the model and view providers feed the constructor; the other four are read after
   * construction.
   */
  private final Provider<AlbumListContract.AlbumListContractModel> modelProvider;

  private final Provider<AlbumListContract.AlbumListContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ClassificationPresenterFactory(
      Provider<AlbumListContract.AlbumListContractModel> modelProvider,
      Provider<AlbumListContract.AlbumListContractView> viewProvider,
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
   * Nothing is cached here. Each call reads all six providers again and returns a new presenter.
   */
  @Override
  public ClassificationPresenter get() {
    return createInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static ClassificationPresenterFactory create(
      Provider<AlbumListContract.AlbumListContractModel> modelProvider,
      Provider<AlbumListContract.AlbumListContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ClassificationPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * No field injection happens on this path, so the four framework fields are not set here.
   */
  public static ClassificationPresenter newInstance(AlbumListContract.AlbumListContractModel model, AlbumListContract.AlbumListContractView rootView) {
    return new ClassificationPresenter(model, rootView);
  }

  public static ClassificationPresenter createInstance(
      Provider<AlbumListContract.AlbumListContractModel> modelProvider,
      Provider<AlbumListContract.AlbumListContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Java evaluates arguments left to right, so the model provider is read before the view
    // provider. The fields below are set only after the constructor returns, so the constructor
    // cannot use them.
    ClassificationPresenter instance = new ClassificationPresenter(modelProvider.get(), viewProvider.get());
    // If any provider from here on throws, the partly filled presenter is dropped and the
    // exception propagates out of get.
    ClassificationPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ClassificationPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    ClassificationPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ClassificationPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
