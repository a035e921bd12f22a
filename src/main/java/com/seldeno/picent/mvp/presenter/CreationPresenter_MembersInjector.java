/*
 * Fills four fields of a CreationPresenter that already exists: mErrorHandler, mApplication,
 * mImageLoader and mAppManager. injectMembers pulls one value from each stored provider and passes
 * it to the matching static setter. CreationPresenter_Factory calls the same static setters
 * directly, so both paths write the same fields. The writes reach into the presenter, so those
 * fields must not be private for this class to compile.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CreationPresenter_MembersInjector implements MembersInjector<CreationPresenter> {
  /**
   * Each provider is read anew on every injectMembers call, not once at construction.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public CreationPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Packages the providers without calling any of them.
   */
  public static MembersInjector<CreationPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CreationPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Providers are read on each call in the order error handler, application, ImageLoader,
   * AppManager. A throwing get() leaves a partly injected presenter.
   */
  @Override
  public void injectMembers(CreationPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * A bare field write, so calling it again replaces the earlier value, and a null argument is
   * stored unchanged.
   */
  public static void injectAppManager(CreationPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  /**
   * Overwrites mApplication with whatever is passed, including null.
   */
  public static void injectApplication(CreationPresenter instance, Application application) {
    instance.mApplication = application;
  }

  /**
   * The parameter is rxErrorHandler but the field written is mErrorHandler, so renaming the field
   * means changing this line.
   */
  public static void injectErrorHandler(CreationPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.mErrorHandler = rxErrorHandler;
  }

  /**
   * Stores the given value in mImageLoader, with no null check and no copy.
   */
  public static void injectImageLoader(CreationPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }
}
