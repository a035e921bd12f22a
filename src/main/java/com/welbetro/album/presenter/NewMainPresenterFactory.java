/*
 * Serves Dagger as the Factory for NewMainPresenter, producing a new presenter on every get() call
 * by way of provideInstance. The four field values go through the static setters of
 * NewMainPresenterMembersInjector, the same ones its injectMembers uses, so the two classes must
 * agree on those field names and types. newInstance exposes the constructor step alone, for
 * callers who inject the fields some other way.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import app.mvp.contract.HomeContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a NewMainPresenter. HomeModel2 and HomeView are constructor arguments; the error handler,
 * application, the image loader and appManager are set on fields afterwards.
 */
public final class NewMainPresenterFactory implements Factory<NewMainPresenter> {
  /**
   * The model provider and the view provider are the only two whose values reach the constructor.
   * The other four feed the field setters.
   */
  private final Provider<HomeContract.HomeModel2> modelProvider;

  private final Provider<HomeContract.HomeView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public NewMainPresenterFactory(
      Provider<HomeContract.HomeModel2> modelProvider,
      Provider<HomeContract.HomeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Whether two presenters share a model, view or other dependency depends on the providers passed
   * in.
   */
  @Override
  public NewMainPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static counterpart of the constructor. It keeps the providers without calling them.
   */
  public static NewMainPresenterFactory create(
      Provider<HomeContract.HomeModel2> modelProvider,
      Provider<HomeContract.HomeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new NewMainPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Leaves errorHandler, application, imageLoader and appManager unset. They must be filled
   * through NewMainPresenterMembersInjector.
   */
  public static NewMainPresenter newInstance(
      HomeContract.HomeModel2 model, HomeContract.HomeView view) {
    return new NewMainPresenter(model, view);
  }

  public static NewMainPresenter provideInstance(
      Provider<HomeContract.HomeModel2> modelProvider,
      Provider<HomeContract.HomeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // HomeModel2 is fetched before HomeView because Java evaluates arguments left to right. An
    // exception from either provider means no presenter is returned.
    NewMainPresenter instance =
        new NewMainPresenter(modelProvider.get(), viewProvider.get());
    // Each provider is called exactly once per presenter, in the order error handler, application,
    // image loader, app manager.
    NewMainPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    NewMainPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    NewMainPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    NewMainPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
