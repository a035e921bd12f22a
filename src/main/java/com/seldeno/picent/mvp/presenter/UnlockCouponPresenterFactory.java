/*
 * Produces UnlockCouponPresenter instances wired with an UnlockCouponModel2, an UnlockCouponView
 * and four framework services. The factory keeps six providers. On get(), createWithMembers
 * constructs the presenter from the model and view, then sets the error handler, Application,
 * image loader and app manager through UnlockCouponPresenterMembersInjector's static inject
 * methods. No instance is cached, so each request gives a new presenter and a fresh read of every
 * provider. newInstance runs only the constructor and leaves the four members unset.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.UnlockCouponContract.UnlockCouponModel2;
import com.seldeno.picent.contract.UnlockCouponContract.UnlockCouponView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnlockCouponPresenterFactory implements Factory<UnlockCouponPresenter> {
  private final Provider<UnlockCouponModel2> modelProvider;

  private final Provider<UnlockCouponView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public UnlockCouponPresenterFactory(Provider<UnlockCouponModel2> modelProvider,
      Provider<UnlockCouponView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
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
   * Just captures the providers; reading them is deferred to get() or createWithMembers.
   */
  public static UnlockCouponPresenterFactory create(
      Provider<UnlockCouponModel2> modelProvider,
      Provider<UnlockCouponView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new UnlockCouponPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Returns a presenter with none of the four framework members assigned; callers must inject them
   * before the presenter relies on them.
   */
  public static UnlockCouponPresenter newInstance(UnlockCouponModel2 model,
      UnlockCouponView view) {
    return new UnlockCouponPresenter(model, view);
  }

  /**
   * The model and view are read first because the constructor requires them. The four member
   * values follow in parameter order through the static setters. If any provider throws, no
   * presenter is returned.
   */
  public static UnlockCouponPresenter createWithMembers(
      Provider<UnlockCouponModel2> modelProvider,
      Provider<UnlockCouponView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    UnlockCouponPresenter instance = new UnlockCouponPresenter(modelProvider.get(), viewProvider.get());
    UnlockCouponPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    UnlockCouponPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    UnlockCouponPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    UnlockCouponPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Each call builds a separate presenter; whether the model, view or services are shared depends
   * only on what the providers hand back.
   */
  @Override
  public UnlockCouponPresenter get() {
    return createWithMembers(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
