/*
 * Fills four framework dependencies into a ClearPhotoPresenter that already exists: an
 * RxErrorHandler, the Application, an ImageLoader and the AppManager. The four providers are
 * stored once, when the injector is built. Each injectMembers call then asks every provider for a
 * value and passes it to one static setter per field. Those setters write straight into the
 * presenter's mErrorHandler, mApplication, mImageLoader and mAppManager fields, so the fields must
 * not be private; renaming one means changing its setter here as well.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ClearPhotoPresenterMembersInjector implements MembersInjector<ClearPhotoPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * The providers are stored without any null check, so a null provider fails only later, with a
   * NullPointerException at its get() call inside injectMembers.
   */
  public ClearPhotoPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<ClearPhotoPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ClearPhotoPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Values are fetched and assigned in a fixed order: error handler, application, image loader,
   * then app manager. get() is called again on every injection, so whether two presenters share an
   * instance is decided by each provider's own scoping. If one get() throws, the fields already
   * set keep their new values and the remaining ones are left untouched.
   */
  @Override
  public void injectMembers(ClearPhotoPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(ClearPhotoPresenter instance,
      RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(ClearPhotoPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(ClearPhotoPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(ClearPhotoPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
