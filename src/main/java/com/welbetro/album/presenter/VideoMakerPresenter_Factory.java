/*
 * Produces VideoMakerPresenter objects whose constructor takes a MusicModel and a MusicView from
 * the first two providers. Once constructed, the presenter receives an RxErrorHandler,
 * Application, ImageLoader and AppManager. These are written through
 * VideoMakerPresenter_MembersInjector's static setters. Providers are held until get() is called,
 * and every call resolves each of them once and returns a separate presenter.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import app.mvp.contract.MusicContract.MusicModel;
import app.mvp.contract.MusicContract.MusicView;
import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoMakerPresenter_Factory implements Factory<VideoMakerPresenter> {
  /**
   * Provider references are kept, not values, so the factory can be built before any dependency
   * exists.
   */
  private final Provider<MusicModel> modelProvider;

  private final Provider<MusicView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public VideoMakerPresenter_Factory(
      Provider<MusicModel> modelProvider,
      Provider<MusicView> viewProvider,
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
   * No caching: each invocation constructs another VideoMakerPresenter and queries all six
   * providers again.
   */
  @Override
  public VideoMakerPresenter get() {
    return injectVideoMakerPresenter(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static counterpart of the constructor taking the same six providers in the same order.
   */
  public static VideoMakerPresenter_Factory create(
      Provider<MusicModel> modelProvider,
      Provider<MusicView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new VideoMakerPresenter_Factory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Builds from already-resolved model and view only; the four member fields are left for a
   * separate injection step.
   */
  public static VideoMakerPresenter newVideoMakerPresenter(
      MusicModel model, MusicView view) {
    return new VideoMakerPresenter(model, view);
  }

  public static VideoMakerPresenter injectVideoMakerPresenter(
      Provider<MusicModel> modelProvider,
      Provider<MusicView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Constructor arguments come first; the setters below run afterwards, so these fields are
    // unavailable during construction.
    VideoMakerPresenter instance =
        new VideoMakerPresenter(modelProvider.get(), viewProvider.get());
    VideoMakerPresenter_MembersInjector.setRxErrorHandler(instance, rxErrorHandlerProvider.get());
    VideoMakerPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    VideoMakerPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    VideoMakerPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
