/*
 * Fills the four framework fields of an existing ChangeFaceTemplateDetailPresenter: error handler,
 * application, image loader and app manager. The injector keeps one Provider per field.
 * injectMembers reads each provider and passes the value to the matching static inject method,
 * which writes it into the presenter's field. Code in the same package can call the static methods
 * directly, so a single field can be set without building an injector.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChangeFaceTemplateDetailPresenterMembersInjector implements MembersInjector<ChangeFaceTemplateDetailPresenter> {
  /**
   * The four providers are read again on every injectMembers call, so each injection stores
   * whatever the provider returns at that moment.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ChangeFaceTemplateDetailPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<ChangeFaceTemplateDetailPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ChangeFaceTemplateDetailPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Fields are written in a fixed order: error handler, application, image loader, then app
   * manager. A null instance throws a NullPointerException at the first write, after only the
   * error handler provider has been read.
   */
  @Override
  public void injectMembers(ChangeFaceTemplateDetailPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(ChangeFaceTemplateDetailPresenter instance,
      RxErrorHandler errorHandler) {
    // This is a plain field write with no null check, so a null handler is stored as given.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(ChangeFaceTemplateDetailPresenter instance,
      Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(ChangeFaceTemplateDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(ChangeFaceTemplateDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
