/*
 * Builds FolderListPresenter objects for Dagger from six providers. get() passes them to
 * provideInstance, which constructs the presenter from a MediaModel and a MediaView2. It then sets
 * the error handler, Application, image loader and AppManager fields through the static setters of
 * FolderListPresenterMembersInjector. The constructor therefore runs before those four fields hold
 * anything assigned here. newInstance is the constructor-only path and leaves field injection to
 * the caller.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import app.mvp.contract.MediaContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FolderListPresenterFactory implements Factory<FolderListPresenter> {
  private final Provider<MediaContract.MediaModel> modelProvider;

  private final Provider<MediaContract.MediaView2> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FolderListPresenterFactory(
      Provider<MediaContract.MediaModel> modelProvider,
      Provider<MediaContract.MediaView2> viewProvider,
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
   * Every call yields a new FolderListPresenter. Any sharing of the model, view or other values
   * comes from how the supplied providers behave.
   */
  @Override
  public FolderListPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static counterpart of the constructor. It keeps the six providers and calls none of them.
   */
  public static FolderListPresenterFactory create(
      Provider<MediaContract.MediaModel> modelProvider,
      Provider<MediaContract.MediaView2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FolderListPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Only runs the constructor. The four field dependencies stay unset until
   * FolderListPresenterMembersInjector assigns them.
   */
  public static FolderListPresenter newInstance(
      MediaContract.MediaModel model, MediaContract.MediaView2 view) {
    return new FolderListPresenter(model, view);
  }

  public static FolderListPresenter provideInstance(
      Provider<MediaContract.MediaModel> modelProvider,
      Provider<MediaContract.MediaView2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model is fetched before the view because arguments are evaluated left to right. An
    // exception from either provider ends the call before any field is set.
    FolderListPresenter instance =
        new FolderListPresenter(modelProvider.get(), viewProvider.get());
    // The fields are set in a fixed order: error handler, application, image loader, app manager.
    // Each provider is asked once per presenter.
    FolderListPresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    FolderListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    FolderListPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FolderListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
