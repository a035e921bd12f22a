/*
 * Sets the error handler, Application, image loader and app manager on a PhotoHomePresenter after
 * it is constructed. As a MembersInjector it keeps four providers. On each injectMembers call it
 * reads one value from each and passes it to the static method that assigns the field.
 * PhotoHomePresenterFactory calls those same static methods with values it fetched itself, so both
 * paths end in the same four assignments.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoHomePresenterMembersInjector implements dagger.MembersInjector<PhotoHomePresenter> {
  /**
   * Stored as providers, not values; the object each get returns, shared or new, depends on the
   * provider given to the constructor.
   */
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<Application> application;
  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;
  private final Provider<com.jess.arms.integration.AppManager> appManager;

  public PhotoHomePresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.imageLoader = imageLoaderProvider;
    this.appManager = appManagerProvider;
  }

  public static dagger.MembersInjector<PhotoHomePresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new PhotoHomePresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static void injectErrorHandler(PhotoHomePresenter instance, RxErrorHandler errorHandler) {
    // Plain assignment, no null check; a null instance argument throws NullPointerException here.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(PhotoHomePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAppManager(PhotoHomePresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * The image loader value is written into the presenter's imageLoader field.
   * PhotoHomePresenterFactory reaches that field only through this method.
   */
  public static void injectImageLoader(PhotoHomePresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  @Override
  public void injectMembers(PhotoHomePresenter instance) {
    // Each call reads all four providers again, so injecting the same presenter twice may give it
    // different objects if the providers do not share.
    injectErrorHandler(instance, this.errorHandler.get());
    injectApplication(instance, this.application.get());
    injectImageLoader(instance, this.imageLoader.get());
    injectAppManager(instance, this.appManager.get());
  }
}
