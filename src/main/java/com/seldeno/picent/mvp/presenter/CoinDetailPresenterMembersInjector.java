package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills four fields of a CoinDetailPresenter that already exists. It never constructs the
 * presenter, so the caller must supply a live instance.
 */
public final class CoinDetailPresenterMembersInjector implements MembersInjector<CoinDetailPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> imageLoaderProvider;

  /**
   * The providers are stored without checks. A null provider fails only when injectMembers calls
   * it, not here.
   */
  public CoinDetailPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<CoinDetailPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new CoinDetailPresenterMembersInjector(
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
  public void injectMembers(CoinDetailPresenter instance) {
    // Fields are set in this order. If a get() throws, the fields before it stay set and the rest
    // do not.
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(CoinDetailPresenter instance, AppManager imageLoader) {
    instance.mAppManager = imageLoader;
  }

  public static void injectApplication(CoinDetailPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectErrorHandler(CoinDetailPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.mErrorHandler = rxErrorHandler;
  }

  public static void injectRepositoryManager(CoinDetailPresenter instance, ImageLoader appManager) {
    instance.mImageLoader = appManager;
  }
}
