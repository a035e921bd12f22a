/*
 * Builds NewChangeFacePresenter objects for Dagger from six providers. get() passes them to
 * provideInstance, which constructs the presenter from an EmptyModel and an EmptyView. It then
 * assigns the error handler, Application, image loader and AppManager fields through
 * NewChangeFacePresenterMembersInjector's static setters. The constructor runs before any of those
 * four fields is set here. newInstance covers the constructor alone, for callers who inject the
 * fields themselves.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import app.mvp.contract.EmptyContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewChangeFacePresenterFactory implements Factory<NewChangeFacePresenter> {
  private final Provider<EmptyContract.EmptyModel> modelProvider;

  private final Provider<EmptyContract.EmptyView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public NewChangeFacePresenterFactory(
      Provider<EmptyContract.EmptyModel> modelProvider,
      Provider<EmptyContract.EmptyView> viewProvider,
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
   * Returns a new presenter each time. The reuse of any dependency is up to the providers handed
   * in.
   */
  @Override
  public NewChangeFacePresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static counterpart of the constructor. It only stores the six providers.
   */
  public static NewChangeFacePresenterFactory create(
      Provider<EmptyContract.EmptyModel> modelProvider,
      Provider<EmptyContract.EmptyView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new NewChangeFacePresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Runs only the constructor. The four field dependencies stay unset until
   * NewChangeFacePresenterMembersInjector assigns them.
   */
  public static NewChangeFacePresenter newInstance(
      EmptyContract.EmptyModel model, EmptyContract.EmptyView view) {
    return new NewChangeFacePresenter(model, view);
  }

  public static NewChangeFacePresenter provideInstance(
      Provider<EmptyContract.EmptyModel> modelProvider,
      Provider<EmptyContract.EmptyView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The EmptyModel is obtained before the EmptyView because of left-to-right argument order. A
    // throwing provider stops the build before any field is injected.
    NewChangeFacePresenter instance =
        new NewChangeFacePresenter(modelProvider.get(), viewProvider.get());
    // The setters are called statically, so no MembersInjector instance is created, and each
    // provider is asked once per presenter.
    NewChangeFacePresenterMembersInjector.injectRxErrorHandler(
        instance, rxErrorHandlerProvider.get());
    NewChangeFacePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    NewChangeFacePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    NewChangeFacePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
