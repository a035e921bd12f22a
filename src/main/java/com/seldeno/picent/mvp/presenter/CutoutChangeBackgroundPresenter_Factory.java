/*
 * Builds CutoutChangeBackgroundPresenter objects as a Dagger Factory from six stored providers.
 * The model and view go into the constructor. The error handler, application, image loader and app
 * manager are then written into its mErrorHandler, mApplication, mImageLoader and mAppManager
 * fields through the static setters of CutoutChangeBackgroundPresenter_MembersInjector. get() only
 * forwards the stored providers to provideInstance, so both entry points build the same way. Each
 * call yields a new presenter and asks every provider exactly once.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.AlbumContract3.AlbumModel2;
import com.seldeno.picent.contract.AlbumContract3.AlbumView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutChangeBackgroundPresenter_Factory
    implements Factory<CutoutChangeBackgroundPresenter> {
  private final Provider<AlbumModel2> modelProvider;

  private final Provider<AlbumView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only stores the providers and calls none of them, so a provider that would fail does so later,
   * when get() builds a presenter.
   */
  public CutoutChangeBackgroundPresenter_Factory(
      Provider<AlbumModel2> modelProvider,
      Provider<AlbumView> viewProvider,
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
  public CutoutChangeBackgroundPresenter get() {
    // provideInstance is static, so a caller that holds the six providers but no factory object
    // can build an identical presenter.
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static CutoutChangeBackgroundPresenter provideInstance(
      Provider<AlbumModel2> modelProvider,
      Provider<AlbumView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Java evaluates arguments left to right, so the model is requested before the view, and both
    // are requested before any injected value.
    CutoutChangeBackgroundPresenter instance =
        newInstance(modelProvider.get(), viewProvider.get());
    // From here on, an exception from any provider's get() escapes this method, and the partly
    // filled instance is dropped instead of returned.
    CutoutChangeBackgroundPresenter_MembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    CutoutChangeBackgroundPresenter_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    CutoutChangeBackgroundPresenter_MembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    CutoutChangeBackgroundPresenter_MembersInjector.injectAppManager(
        instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Gives the same result as calling the constructor; each call makes a separate factory that
   * shares the given providers.
   */
  public static CutoutChangeBackgroundPresenter_Factory create(
      Provider<AlbumModel2> modelProvider,
      Provider<AlbumView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CutoutChangeBackgroundPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Sets only model and view; the four injected fields keep their default values until the setters
   * below run.
   */
  public static CutoutChangeBackgroundPresenter newInstance(
      AlbumModel2 model, AlbumView view) {
    return new CutoutChangeBackgroundPresenter(model, view);
  }
}
