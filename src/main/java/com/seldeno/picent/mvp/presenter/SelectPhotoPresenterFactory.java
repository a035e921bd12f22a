/*
 * Constructs SelectPhotoPresenter objects with an AlbumSelectContract model and view, then fills
 * in the RxErrorHandler, Application, ImageLoader and AppManager. get() passes its six stored
 * providers to provideInstance, which performs construction followed by four calls to
 * SelectPhotoPresenterMembersInjector's static inject methods. The factory keeps no presenter, so
 * every get() returns a new one.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumSelectContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SelectPhotoPresenterFactory implements Factory<SelectPhotoPresenter> {
  /**
   * Model and view providers are consumed by the constructor; the other four supply the fields
   * written after it.
   */
  private final Provider<AlbumSelectContract.AlbumSelectModel> modelProvider;

  private final Provider<AlbumSelectContract.AlbumSelectView> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SelectPhotoPresenterFactory(
      Provider<AlbumSelectContract.AlbumSelectModel> modelProvider,
      Provider<AlbumSelectContract.AlbumSelectView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * The stored providers are dereferenced only now, so a null one passed to the constructor fails
   * here with NullPointerException.
   */
  @Override
  public SelectPhotoPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Equivalent to the public constructor, returning a fresh factory per call.
   */
  public static SelectPhotoPresenterFactory create(
      Provider<AlbumSelectContract.AlbumSelectModel> modelProvider,
      Provider<AlbumSelectContract.AlbumSelectView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SelectPhotoPresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Runs the constructor only. The caller must set the error handler, Application, ImageLoader and
   * AppManager fields itself, for example through SelectPhotoPresenterMembersInjector.
   */
  public static SelectPhotoPresenter newInstance(AlbumSelectContract.AlbumSelectModel model,
      AlbumSelectContract.AlbumSelectView rootView) {
    return new SelectPhotoPresenter(model, rootView);
  }

  public static SelectPhotoPresenter provideInstance(
      Provider<AlbumSelectContract.AlbumSelectModel> modelProvider,
      Provider<AlbumSelectContract.AlbumSelectView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Java's left-to-right argument evaluation asks the model provider before the view provider;
    // the constructor runs before injection, so it cannot use the four framework fields.
    SelectPhotoPresenter instance = new SelectPhotoPresenter(modelProvider.get(), rootViewProvider.get());
    // Same fields and order as SelectPhotoPresenterMembersInjector.injectMembers; keep the two in
    // step. If a provider throws, the remaining writes are skipped and no presenter is returned.
    SelectPhotoPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    SelectPhotoPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SelectPhotoPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SelectPhotoPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
