/*
 * Builds fully wired CoinDetailPresenter objects. The CoinDetailModel2 and CoinDetailView go in
 * through the constructor, and four framework services (error handler, Application, image loader,
 * app manager) are set afterwards through the static inject methods of
 * CoinDetailPresenterMembersInjector. The factory holds six providers from construction. On each
 * get() it pulls one value from every provider and returns a new presenter, so nothing is cached
 * here. newInstance runs only the constructor step; createWithMembers runs both steps.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CoinDetailContract.CoinDetailModel2;
import com.seldeno.picent.contract.CoinDetailContract.CoinDetailView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CoinDetailPresenterFactory implements Factory<CoinDetailPresenter> {
  private final Provider<CoinDetailModel2> modelProvider;

  private final Provider<CoinDetailView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public CoinDetailPresenterFactory(Provider<CoinDetailModel2> modelProvider,
      Provider<CoinDetailView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Only wraps the providers; none of them is queried until get() or createWithMembers runs.
   */
  public static CoinDetailPresenterFactory create(
      Provider<CoinDetailModel2> modelProvider,
      Provider<CoinDetailView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new CoinDetailPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Runs only the constructor, so the four injected members stay unset. Callers must supply them,
   * for example through the injector's static methods, before the presenter relies on them.
   */
  public static CoinDetailPresenter newInstance(CoinDetailModel2 model, CoinDetailView view) {
    return new CoinDetailPresenter(model, view);
  }

  /**
   * Values are pulled in parameter order. Model and view come first because the constructor needs
   * both before any member can be set. A provider that throws stops the build, and no presenter is
   * returned.
   */
  public static CoinDetailPresenter createWithMembers(
      Provider<CoinDetailModel2> modelProvider,
      Provider<CoinDetailView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    CoinDetailPresenter instance = new CoinDetailPresenter(modelProvider.get(), viewProvider.get());
    CoinDetailPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CoinDetailPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    CoinDetailPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    CoinDetailPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Every call yields a distinct presenter, even when the providers hand back shared model or view
   * instances; two calls give two objects.
   */
  @Override
  public CoinDetailPresenter get() {
    return createWithMembers(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
