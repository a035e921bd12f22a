/*
 * Builds PhotoListPresenter objects on request from six stored providers. The album-detail model
 * and view go into the constructor. The error handler, Application, ImageLoader and AppManager are
 * then written onto the new object through PhotoListPresenter_MembersInjector's static setters.
 * The factory itself only keeps providers, so no dependency is resolved until get() runs. Each
 * get() resolves every provider once and hands back a new presenter.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import app.mvp.contract.AlbumDetailContract.AlbumDetailModel;
import app.mvp.contract.AlbumDetailContract.AlbumDetailView;
import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoListPresenter_Factory implements Factory<PhotoListPresenter> {
  /**
   * Providers rather than resolved values are kept, so creating the factory performs no lookups;
   * each of the six is queried exactly once per get() call.
   */
  private final Provider<AlbumDetailModel> modelProvider;

  private final Provider<AlbumDetailView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoListPresenter_Factory(
      Provider<AlbumDetailModel> modelProvider,
      Provider<AlbumDetailView> viewProvider,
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
   * Always returns a new presenter, because the static helper calls the constructor on every call;
   * an exception from any provider propagates and nothing is returned.
   */
  @Override
  public PhotoListPresenter get() {
    return injectPhotoListPresenter(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static PhotoListPresenter_Factory create(
      Provider<AlbumDetailModel> modelProvider,
      Provider<AlbumDetailView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoListPresenter_Factory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Runs only the constructor, so the four member fields stay as the constructor leaves them; a
   * caller on this path must apply PhotoListPresenter_MembersInjector afterwards.
   */
  public static PhotoListPresenter newPhotoListPresenter(
      AlbumDetailModel model, AlbumDetailView view) {
    return new PhotoListPresenter(model, view);
  }

  public static PhotoListPresenter injectPhotoListPresenter(
      Provider<AlbumDetailModel> modelProvider,
      Provider<AlbumDetailView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Fields are assigned only after the constructor returns, so the constructor must not read
    // errorHandler, application, appManager or imageLoader; they are still null there.
    PhotoListPresenter instance = new PhotoListPresenter(modelProvider.get(), viewProvider.get());
    // Setter order is fixed: error handler, application, image loader, then app manager; if a
    // later provider throws, the half-filled presenter is dropped with the exception.
    PhotoListPresenter_MembersInjector.setRxErrorHandler(instance, rxErrorHandlerProvider.get());
    PhotoListPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    PhotoListPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    PhotoListPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
