/*
 * Supplies PhotoToVideoPreviewPresenter instances to Dagger. The factory holds six providers.
 * get() passes them to provideInstance, which constructs the presenter from the MusicContract
 * Model and View2 values. It then assigns the remaining four through
 * PhotoToVideoPreviewPresenter_MembersInjector's static setters. create only packages providers,
 * and newInstance runs the constructor without any field injection.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.MusicContract.Model;
import com.seldeno.picent.contract.MusicContract.View2;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoToVideoPreviewPresenter_Factory implements Factory<PhotoToVideoPreviewPresenter> {
  /**
   * Supplies the MusicContract Model that becomes the first constructor argument.
   */
  private final Provider<Model> repositoryProvider;

  /**
   * Supplies the MusicContract View2 that becomes the second constructor argument.
   */
  private final Provider<View2> serviceProvider;

  /**
   * The remaining four providers are read only after construction, one value each per build.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PhotoToVideoPreviewPresenter_Factory(Provider<Model> repositoryProvider,
       Provider<View2> serviceProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Every call builds a new presenter and queries all six providers again; nothing is cached.
   */
  @Override
  public PhotoToVideoPreviewPresenter get() {
    return provideInstance(repositoryProvider, serviceProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static PhotoToVideoPreviewPresenter provideInstance(Provider<Model> repositoryProvider,
      Provider<View2> serviceProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The Model provider runs before the View2 provider by Java's left-to-right argument order. If
    // either throws, no presenter exists and no later provider is called.
    PhotoToVideoPreviewPresenter instance = new PhotoToVideoPreviewPresenter(repositoryProvider.get(), serviceProvider.get());
    // The order is error handler, application, ImageLoader, AppManager, matching injectMembers. A
    // throw here discards the instance because it is never returned.
    PhotoToVideoPreviewPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    PhotoToVideoPreviewPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    PhotoToVideoPreviewPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PhotoToVideoPreviewPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; no get() runs until the factory is used.
   */
  public static PhotoToVideoPreviewPresenter_Factory create(Provider<Model> repositoryProvider,
      Provider<View2> serviceProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PhotoToVideoPreviewPresenter_Factory(repositoryProvider, serviceProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Only the constructor runs. The error handler, application, ImageLoader and AppManager fields
   * remain unset here, so use provideInstance or the members injector when they are needed.
   */
  public static PhotoToVideoPreviewPresenter newInstance(Model repository, View2 service) {
    return new PhotoToVideoPreviewPresenter(repository, service);
  }
}
