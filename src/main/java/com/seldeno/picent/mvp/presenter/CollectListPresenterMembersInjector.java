/*
 * Sets four fields on an existing CollectListPresenter: mErrorHandler, mApplication, mImageLoader
 * and mAppManager. Each field gets one value read from a provider handed in at construction.
 * injectMembers drives the whole pass. The four static setters do the writes, and
 * CollectListPresenterFactory reuses them right after it constructs a presenter.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CollectListPresenterMembersInjector implements MembersInjector<CollectListPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only stores references. Nothing is resolved until injectMembers, so one injector can serve
   * many presenters, each getting whatever its providers return at that time.
   */
  public CollectListPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<CollectListPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CollectListPresenterMembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  @Override
  public void injectMembers(CollectListPresenter instance) {
    // Reads and assigns in a fixed sequence: error handler, application, image loader, app
    // manager. An exception from one provider's get leaves the earlier fields written and the
    // later ones untouched.
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(CollectListPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  public static void injectApplication(CollectListPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectErrorHandler(CollectListPresenter instance, RxErrorHandler rxErrorHandler) {
    // Writes the field without a null check. The field must be reachable from this package for
    // this direct assignment to compile.
    instance.mErrorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(CollectListPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }
}
