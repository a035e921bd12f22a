/*
 * Creates PhotoToVideoTemplateSelectPresenter objects in two steps. get() forwards all six stored
 * providers to provideInstance, which first calls the two-argument constructor with the model and
 * the template view. It then pulls the error handler, application, image loader and app manager,
 * and writes each one into the new presenter through the static setters of
 * PhotoToVideoTemplateSelectPresenterMembersInjector. Because these fields are set only after
 * construction, the presenter's constructor cannot use them. Every get() repeats both steps and
 * returns a separate object.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.core.contract.PhotoToVideoContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a fresh PhotoToVideoTemplateSelectPresenter per get() from the stored providers, then sets its four injected fields.
 */
public final class PhotoToVideoTemplateSelectPresenterFactory implements Factory<PhotoToVideoTemplateSelectPresenter> {
  private final Provider<PhotoToVideoContract.Model> modelProvider;

  private final Provider<PhotoToVideoContract.PhotoToVideoTemplateView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoToVideoTemplateSelectPresenterFactory(
      Provider<PhotoToVideoContract.Model> modelProvider,
      Provider<PhotoToVideoContract.PhotoToVideoTemplateView> viewProvider,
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
  public PhotoToVideoTemplateSelectPresenter get() {
    // Passes the providers themselves, not their values, so provideInstance controls when and in
    // what order each one is queried.
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static PhotoToVideoTemplateSelectPresenter provideInstance(
      Provider<PhotoToVideoContract.Model> modelProvider,
      Provider<PhotoToVideoContract.PhotoToVideoTemplateView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Construction must come first: the setters below write into an existing instance, and the
    // model and view are queried before any of the other four providers.
    PhotoToVideoTemplateSelectPresenter instance = new PhotoToVideoTemplateSelectPresenter(modelProvider.get(), viewProvider.get());
    // The setters run in a fixed order: error handler, application, image loader, app manager.
    // Each one takes a single value from its provider at this point, so a provider that fails here
    // leaves a constructed but partly filled presenter that is never returned.
    PhotoToVideoTemplateSelectPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PhotoToVideoTemplateSelectPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    PhotoToVideoTemplateSelectPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PhotoToVideoTemplateSelectPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Wraps the six providers in a new factory; it does the same as calling the constructor.
   */
  public static PhotoToVideoTemplateSelectPresenterFactory create(
      Provider<PhotoToVideoContract.Model> modelProvider,
      Provider<PhotoToVideoContract.PhotoToVideoTemplateView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoToVideoTemplateSelectPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Runs only the constructor, so the four injected fields are not set; a caller using this path
   * must fill them itself, for example through the members injector.
   */
  public static PhotoToVideoTemplateSelectPresenter newInstance(PhotoToVideoContract.Model model, PhotoToVideoContract.PhotoToVideoTemplateView rootView) {
    return new PhotoToVideoTemplateSelectPresenter(model, rootView);
  }
}
