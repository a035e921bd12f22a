package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills four fields of a PhotoToVideoListPresenter that already exists. It never constructs the
 * presenter, so the caller must supply a live instance.
 */
public final class PhotoToVideoListPresenterMembersInjector implements MembersInjector<PhotoToVideoListPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> imageLoaderProvider;

  /**
   * The providers are stored without checks. A null provider fails only when injectMembers calls
   * it, not here.
   */
  public PhotoToVideoListPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<PhotoToVideoListPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new PhotoToVideoListPresenterMembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        repositoryManagerProvider,
        imageLoaderProvider);
  }

  /**
   * Every call asks each provider afresh through get(). Whether instances are shared depends on
   * how each provider is bound.
   */
  @Override
  public void injectMembers(PhotoToVideoListPresenter instance) {
    // Fields are set in this order. If a get() throws, the fields before it stay set and the rest
    // do not.
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(PhotoToVideoListPresenter instance, AppManager imageLoader) {
    instance.appManager = imageLoader;
  }

  public static void injectApplication(PhotoToVideoListPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(PhotoToVideoListPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectRepositoryManager(PhotoToVideoListPresenter instance, ImageLoader appManager) {
    instance.imageLoader = appManager;
  }
}
