/*
 * Supplies an EffectEditPresenter with its error handler, Application, image loader and app
 * manager once the presenter has been constructed. The injector keeps one provider per dependency.
 * injectMembers reads each provider and forwards the value to a static setter, which assigns the
 * presenter's errorHandler, application, imageLoader or appManager field directly. Because the
 * setters are static, other code can inject single members without an injector instance.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EffectEditPresenterMembersInjector implements MembersInjector<EffectEditPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public EffectEditPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<EffectEditPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new EffectEditPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Order is fixed: error handler, application, image loader, app manager. Each call asks the
   * providers again rather than reusing earlier values. An exception from one provider leaves the
   * earlier fields assigned and the later ones unchanged, so a presenter can end up partly
   * injected.
   */
  @Override
  public void injectMembers(EffectEditPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(EffectEditPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(EffectEditPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(EffectEditPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(EffectEditPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
