/*
 * Assigns SortPresenter's error handler, application, image loader and app manager fields. It is
 * used through injectMembers with stored providers, or through its static setters with values
 * already at hand, which is how SortPresenter_Factory reaches them. Each setter is one assignment
 * to a field that this package can see.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the @Inject fields of an existing SortPresenter; it never constructs one.
 */
public final class SortPresenter_MembersInjector implements MembersInjector<SortPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SortPresenter_MembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<SortPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    // Returned as the interface, so the holder only sees injectMembers.
    return new SortPresenter_MembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(SortPresenter instance) {
    // One get() per provider on every call, in this order; repeating the call replaces all four
    // fields.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Stores the argument as is, null included; the other three setters behave the same way for
   * their own field.
   */
  public static void injectErrorHandler(SortPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(SortPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(SortPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SortPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
