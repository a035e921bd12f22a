/*
 * Builds NewMinePresenter objects for Dagger from six providers. get() forwards them to
 * provideInstance, which constructs the presenter with a BuyCountModel and a BuyCountView. It then
 * sets the error handler, Application, image loader and AppManager fields through the static
 * setters of NewMinePresenterMembersInjector. Those fields are therefore still unassigned while
 * the constructor runs. newInstance is the constructor-only path and leaves field injection to the
 * caller.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import javax.inject.Provider;

import app.mvp.contract.BuyCountContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewMinePresenterFactory implements Factory<NewMinePresenter> {
  private final Provider<BuyCountContract.BuyCountModel> modelProvider;

  private final Provider<BuyCountContract.BuyCountView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public NewMinePresenterFactory(
      Provider<BuyCountContract.BuyCountModel> modelProvider,
      Provider<BuyCountContract.BuyCountView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Produces a new NewMinePresenter on every call. Any sharing of dependencies comes from the
   * supplied providers.
   */
  @Override
  public NewMinePresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static counterpart of the constructor. It stores the providers and calls none of them.
   */
  public static NewMinePresenterFactory create(
      Provider<BuyCountContract.BuyCountModel> modelProvider,
      Provider<BuyCountContract.BuyCountView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new NewMinePresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Constructor only. The four field dependencies remain unset until
   * NewMinePresenterMembersInjector fills them.
   */
  public static NewMinePresenter newInstance(
      BuyCountContract.BuyCountModel model, BuyCountContract.BuyCountView view) {
    return new NewMinePresenter(model, view);
  }

  public static NewMinePresenter provideInstance(
      Provider<BuyCountContract.BuyCountModel> modelProvider,
      Provider<BuyCountContract.BuyCountView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // BuyCountModel is requested before BuyCountView in left-to-right argument order. If either
    // provider throws, nothing is returned.
    NewMinePresenter instance =
        new NewMinePresenter(modelProvider.get(), viewProvider.get());
    // The static setters are used, so no injector object is needed, and each provider is called
    // once for this presenter.
    NewMinePresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    NewMinePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    NewMinePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    NewMinePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
