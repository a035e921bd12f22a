package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f_2;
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

  private final Provider<c_2> repositoryManagerProvider;

  private final Provider<f_2> imageLoaderProvider;

  /**
   * The providers are stored without checks. A null provider fails only when injectMembers calls
   * it, not here.
   */
  public PhotoToVideoListPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<c_2> repositoryManagerProvider,
      Provider<f_2> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<PhotoToVideoListPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<c_2> repositoryManagerProvider,
      Provider<f_2> imageLoaderProvider) {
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

  public static void injectImageLoader(PhotoToVideoListPresenter instance, f_2 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectApplication(PhotoToVideoListPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(PhotoToVideoListPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectRepositoryManager(PhotoToVideoListPresenter instance, c_2 appManager) {
    instance.appManager = appManager;
  }
}
