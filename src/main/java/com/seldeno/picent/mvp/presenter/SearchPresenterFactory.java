/*
 * Makes SearchPresenter objects for Dagger from a PlaceholderContract model and view plus four
 * framework services. The six providers are stored once. Each get() forwards them to
 * provideInstance, which calls the presenter constructor and then sets four fields through
 * SearchPresenterMembersInjector's static setters. newInstance performs only the constructor call,
 * and create builds the same factory as the public constructor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PlaceholderContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final Provider<PlaceholderContract.PlaceholderModel> modelProvider;

  private final Provider<PlaceholderContract.PlaceholderView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SearchPresenterFactory(
      Provider<PlaceholderContract.PlaceholderModel> modelProvider,
      Provider<PlaceholderContract.PlaceholderView> viewProvider,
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
   * Every call goes through new inside provideInstance, so callers get a fresh presenter each time
   * unless something around this factory caches it.
   */
  @Override
  public SearchPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static SearchPresenterFactory create(
      Provider<PlaceholderContract.PlaceholderModel> modelProvider,
      Provider<PlaceholderContract.PlaceholderView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SearchPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * No field injection here: errorHandler, application, imageLoader and appManager stay as the
   * presenter's declarations set them.
   */
  public static SearchPresenter newInstance(
      PlaceholderContract.PlaceholderModel model,
      PlaceholderContract.PlaceholderView view) {
    return new SearchPresenter(model, view);
  }

  public static SearchPresenter provideInstance(
      Provider<PlaceholderContract.PlaceholderModel> modelProvider,
      Provider<PlaceholderContract.PlaceholderView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model is fetched before the view because Java evaluates arguments left to right; the
    // constructor runs before the four service fields below are assigned and so cannot read them.
    SearchPresenter instance = new SearchPresenter(modelProvider.get(), viewProvider.get());
    // If any provider in these four lines throws, the presenter built above is discarded with only
    // its earlier fields set.
    SearchPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SearchPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SearchPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SearchPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
