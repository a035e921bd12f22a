/*
 * Produces PhotoDetailPresenter objects wired to MatchTemplateContract's model and view. get runs
 * createInstance, which reads the model and view providers and passes their values to the
 * constructor. It then fills the error handler, application, image loader and app manager through
 * PhotoDetailPresenterMembersInjector's static setters. create bundles the six providers into a
 * factory, and newInstance builds from a given model and view without setting any of the four
 * fields.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MatchTemplateContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoDetailPresenterFactory implements Factory<PhotoDetailPresenter> {
  /**
   * The constructor consumes this value and the view's; the other four providers matter only for
   * field injection after construction.
   */
  private final Provider<MatchTemplateContract.MatchTemplateModel> modelProvider;

  private final Provider<MatchTemplateContract.MatchTemplateView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoDetailPresenterFactory(
      Provider<MatchTemplateContract.MatchTemplateModel> modelProvider,
      Provider<MatchTemplateContract.MatchTemplateView> viewProvider,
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
   * Nothing is reused between calls; each get reads all six providers and returns a new presenter.
   */
  @Override
  public PhotoDetailPresenter get() {
    return createInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static PhotoDetailPresenterFactory create(
      Provider<MatchTemplateContract.MatchTemplateModel> modelProvider,
      Provider<MatchTemplateContract.MatchTemplateView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoDetailPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * A presenter built this way has none of the four injected fields set by this method.
   */
  public static PhotoDetailPresenter newInstance(MatchTemplateContract.MatchTemplateModel model, MatchTemplateContract.MatchTemplateView rootView) {
    return new PhotoDetailPresenter(model, rootView);
  }

  public static PhotoDetailPresenter createInstance(
      Provider<MatchTemplateContract.MatchTemplateModel> modelProvider,
      Provider<MatchTemplateContract.MatchTemplateView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Left-to-right argument evaluation means the model provider is read first, then the view
    // provider. The fields below are written only after the constructor has finished.
    PhotoDetailPresenter instance = new PhotoDetailPresenter(modelProvider.get(), viewProvider.get());
    // These four setters run in a fixed order. A provider that throws here leaves the presenter
    // unreturned and sends the exception to the caller of get.
    PhotoDetailPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PhotoDetailPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    PhotoDetailPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PhotoDetailPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
