/*
 * Produces MorningDetailPresenter objects for Dagger from a MorningGreetingPhotoContract model and
 * view plus four framework services. The six providers are captured at construction and never
 * replaced. get() hands them to provideInstance, which runs the presenter constructor and then
 * fills errorHandler, application, imageLoader and appManager through
 * MorningDetailPresenterMembersInjector's static setters. newInstance covers only the constructor
 * step, and create returns the same factory as the constructor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MorningGreetingPhotoContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MorningDetailPresenterFactory implements Factory<MorningDetailPresenter> {
  /**
   * Provides the model argument; it is asked once for every presenter built, so sharing a model
   * across presenters depends on this provider's binding.
   */
  private final Provider<MorningGreetingPhotoContract.MorningGreetingPhotoModel> modelProvider;

  private final Provider<MorningGreetingPhotoContract.MorningGreetingPhotoView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MorningDetailPresenterFactory(
      Provider<MorningGreetingPhotoContract.MorningGreetingPhotoModel> modelProvider,
      Provider<MorningGreetingPhotoContract.MorningGreetingPhotoView> viewProvider,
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
   * Builds a new presenter on every call; nothing here stores or reuses an earlier result.
   */
  @Override
  public MorningDetailPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static MorningDetailPresenterFactory create(
      Provider<MorningGreetingPhotoContract.MorningGreetingPhotoModel> modelProvider,
      Provider<MorningGreetingPhotoContract.MorningGreetingPhotoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MorningDetailPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Skips field injection entirely, so the four framework fields hold only what the presenter's
   * declarations give them.
   */
  public static MorningDetailPresenter newInstance(
      MorningGreetingPhotoContract.MorningGreetingPhotoModel model,
      MorningGreetingPhotoContract.MorningGreetingPhotoView view) {
    return new MorningDetailPresenter(model, view);
  }

  public static MorningDetailPresenter provideInstance(
      Provider<MorningGreetingPhotoContract.MorningGreetingPhotoModel> modelProvider,
      Provider<MorningGreetingPhotoContract.MorningGreetingPhotoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Arguments are evaluated left to right, so model comes before view; the presenter constructor
    // finishes before any service field is assigned and must not depend on them.
    MorningDetailPresenter instance =
        new MorningDetailPresenter(modelProvider.get(), viewProvider.get());
    // The four setters always run in this order; an exception from any provider leaves the method
    // and the partly set presenter is dropped.
    MorningDetailPresenterMembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    MorningDetailPresenterMembersInjector.injectApplication(
        instance, applicationProvider.get());
    MorningDetailPresenterMembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    MorningDetailPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
