/*
 * Creates LotteryPresenter objects. Each one takes a LotteryContract.LotteryModel2 and a
 * LotteryView through its constructor. Its error handler, Application, image loader and app
 * manager are then set by the static setters of LotteryPresenter_MembersInjector. get hands all
 * six stored providers to provideInstance, which builds and fills a new presenter on every call.
 * create and newLotteryPresenter are static entry points: the first wraps providers, and the
 * second builds directly from given values.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.seldeno.picent.contract.LotteryContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LotteryPresenterFactory implements Factory<LotteryPresenter> {
  private final Provider<LotteryContract.LotteryModel2> modelProvider;

  private final Provider<LotteryContract.LotteryView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only records the providers. They are first read when get or provideInstance runs.
   */
  public LotteryPresenterFactory(
      Provider<LotteryContract.LotteryModel2> modelProvider,
      Provider<LotteryContract.LotteryView> viewProvider,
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

  @Override
  public LotteryPresenter get() {
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Builds first and injects second, so the four framework fields are unset while the
   * LotteryPresenter constructor runs. The model is read before the view because Java evaluates
   * arguments left to right.
   */
  public static LotteryPresenter provideInstance(
      Provider<LotteryContract.LotteryModel2> modelProvider,
      Provider<LotteryContract.LotteryView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    LotteryPresenter instance =
        new LotteryPresenter(
            modelProvider.get(),
            viewProvider.get());
    // Field injection goes through LotteryPresenter_MembersInjector's static setters. The order is
    // error handler, application, image loader, app manager.
    LotteryPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    LotteryPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    LotteryPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    LotteryPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static LotteryPresenterFactory create(
      Provider<LotteryContract.LotteryModel2> modelProvider,
      Provider<LotteryContract.LotteryView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new LotteryPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Takes ready values instead of providers and performs no field injection. The returned
   * presenter lacks the four framework objects until someone sets them.
   */
  public static LotteryPresenter newLotteryPresenter(LotteryContract.LotteryModel2 model, LotteryContract.LotteryView view) {
    return new LotteryPresenter(model, view);
  }
}
