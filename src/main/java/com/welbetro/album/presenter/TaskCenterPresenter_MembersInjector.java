/*
 * Assigns an RxErrorHandler, the Application, an ImageLoader and an AppManager to fields of an
 * existing TaskCenterPresenter. The instance method reads each stored provider once per call and
 * forwards the value to a static setter. TaskCenterPresenter_Factory reuses these static setters
 * after building a presenter, so there is one write path for each field.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TaskCenterPresenter_MembersInjector implements MembersInjector<TaskCenterPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public TaskCenterPresenter_MembersInjector(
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
   * A new value is fetched from each provider on every call; repeated injection replaces the
   * previous references instead of keeping them.
   */
  @Override
  public void injectMembers(TaskCenterPresenter instance) {
    setRxErrorHandler(instance, rxErrorHandlerProvider.get());
    setApplication(instance, applicationProvider.get());
    setImageLoader(instance, imageLoaderProvider.get());
    setAppManager(instance, appManagerProvider.get());
  }

  public static MembersInjector<TaskCenterPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new TaskCenterPresenter_MembersInjector(
        rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Injects the appManager into the instance.
   */
  public static void setAppManager(TaskCenterPresenter instance, AppManager appManager) {
    // Writes the package-visible field directly; a null appManager is accepted and stored without
    // complaint.
    instance.appManager = appManager;
  }

  /**
   * Injects the application into the instance.
   */
  public static void setApplication(TaskCenterPresenter instance, Application application) {
    // Overwrites whatever application reference the presenter held before; no check is made.
    instance.application = application;
  }

  /**
   * Injects the errorHandler into the instance.
   */
  public static void setRxErrorHandler(TaskCenterPresenter instance, RxErrorHandler errorHandler) {
    // Target field is errorHandler, even though the method is named after the RxErrorHandler type.
    instance.errorHandler = errorHandler;
  }

  /**
   * Injects the imageLoader into the instance.
   */
  public static void setImageLoader(TaskCenterPresenter instance, ImageLoader imageLoader) {
    // Like the other setters, performs a plain assignment with no validation, so the last call
    // determines the stored value.
    instance.imageLoader = imageLoader;
  }
}
