/*
 * Builds EditPresenter objects that take FilterContract's model and view. get delegates to
 * createInstance, which calls the constructor with the model and view from their providers. It
 * then fills the error handler, application, image loader and app manager through
 * EditPresenterMembersInjector's static setters. create returns a factory holding the six
 * providers, while newInstance calls the constructor only and injects no fields.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FilterContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EditPresenterFactory implements Factory<EditPresenter> {
  /**
   * The model and view providers are consumed by the constructor; the other four providers feed
   * field injection afterwards.
   */
  private final Provider<FilterContract.FilterModel> modelProvider;

  private final Provider<FilterContract.FilterView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public EditPresenterFactory(
      Provider<FilterContract.FilterModel> modelProvider,
      Provider<FilterContract.FilterView> viewProvider,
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
   * Every call builds a new EditPresenter and reads all six providers again; no instance is kept.
   */
  @Override
  public EditPresenter get() {
    return createInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static EditPresenterFactory create(
      Provider<FilterContract.FilterModel> modelProvider,
      Provider<FilterContract.FilterView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new EditPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * This path leaves the four injected fields unset, so a caller using it must set them itself.
   */
  public static EditPresenter newInstance(FilterContract.FilterModel model, FilterContract.FilterView rootView) {
    return new EditPresenter(model, rootView);
  }

  public static EditPresenter createInstance(
      Provider<FilterContract.FilterModel> modelProvider,
      Provider<FilterContract.FilterView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model is read before the view because of left-to-right argument evaluation. The
    // constructor runs before any of the four fields below is assigned.
    EditPresenter instance = new EditPresenter(modelProvider.get(), viewProvider.get());
    // The four setters run in a fixed order. If a provider throws partway, the presenter is
    // discarded and the exception reaches the caller of get.
    EditPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    EditPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    EditPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    EditPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
