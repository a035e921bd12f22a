/*
 * Builds PhotosPresenter objects as a Dagger Factory. The constructor takes a Model and a View2
 * from AlbumContract5. The errorHandler, application, imageLoader and appManager fields are then
 * filled through PhotosPresenter_MembersInjector's static setters. get() forwards the six stored
 * providers to the static provideInstance, and each call returns a new presenter.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumContract5.Model;
import com.seldeno.picent.contract.AlbumContract5.View2;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotosPresenter_Factory implements Factory<PhotosPresenter> {
  /**
   * Source of the constructor's model argument, requested once for each presenter built.
   */
  private final Provider<Model> modelProvider;

  private final Provider<View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * No provider is called here; lookups wait until get().
   */
  public PhotosPresenter_Factory(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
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
  public PhotosPresenter get() {
    // Hands the fields to provideInstance unchanged, so a factory and a direct provideInstance
    // call with the same providers build alike.
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static PhotosPresenter provideInstance(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Argument evaluation runs left to right, so the Model is obtained before the View2, and both
    // before any injected value.
    PhotosPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    // From here on, an exception from a provider's get() propagates, and the partly injected
    // presenter is discarded.
    PhotosPresenter_MembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    PhotosPresenter_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    PhotosPresenter_MembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    PhotosPresenter_MembersInjector.injectAppManager(
        instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Same result as the constructor; every call returns a separate factory object.
   */
  public static PhotosPresenter_Factory create(
      Provider<Model> modelProvider,
      Provider<View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotosPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * The returned presenter has only model and view set; the injected fields stay at their defaults
   * until the setters run.
   */
  public static PhotosPresenter newInstance(Model model, View2 view) {
    return new PhotosPresenter(model, view);
  }
}
