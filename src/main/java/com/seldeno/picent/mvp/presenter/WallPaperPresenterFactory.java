/*
 * Supplies WallPaperPresenter objects for Dagger from a FlagContract model and view plus four
 * framework services. The constructor stores the six providers. get() sends them to
 * provideInstance, which constructs the presenter and then sets errorHandler, application,
 * imageLoader and appManager through WallPaperPresenterMembersInjector's static setters.
 * newInstance performs only the construction, and create is the static route to the same factory.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FlagContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallPaperPresenterFactory implements Factory<WallPaperPresenter> {
  /**
   * Asked once per presenter built, so whether presenters share one FlagModel depends on how this
   * provider is bound.
   */
  private final Provider<FlagContract.FlagModel> modelProvider;

  private final Provider<FlagContract.FlagView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public WallPaperPresenterFactory(
      Provider<FlagContract.FlagModel> modelProvider,
      Provider<FlagContract.FlagView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * No result is kept between calls; each call runs new through provideInstance and returns a
   * different presenter.
   */
  @Override
  public WallPaperPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static WallPaperPresenterFactory create(
      Provider<FlagContract.FlagModel> modelProvider,
      Provider<FlagContract.FlagView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new WallPaperPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Leaves the four framework fields untouched, so a presenter built here needs separate injection
   * before anything relies on them.
   */
  public static WallPaperPresenter newInstance(
      FlagContract.FlagModel model, FlagContract.FlagView view) {
    return new WallPaperPresenter(model, view);
  }

  public static WallPaperPresenter provideInstance(
      Provider<FlagContract.FlagModel> modelProvider,
      Provider<FlagContract.FlagView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Construction happens before injection, so nothing the constructor does can use the error
    // handler, application, image loader or app manager.
    WallPaperPresenter instance =
        new WallPaperPresenter(modelProvider.get(), viewProvider.get());
    // These setters run in a fixed order, and a provider that throws partway stops the method
    // before the presenter is returned.
    WallPaperPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    WallPaperPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    WallPaperPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    WallPaperPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
