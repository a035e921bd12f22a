/*
 * Completes a LocalMusicPresenter by setting four of its fields: the RxJava error handler, the
 * Application, the image loader and the app manager. The constructor keeps one provider per field.
 * injectMembers reads each provider once and hands the result to a static setter that assigns it.
 * The setters are static, so they can be applied to a presenter without creating this injector.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LocalMusicPresenterMembersInjector implements MembersInjector<LocalMusicPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Saves the providers unread. A null one surfaces as a NullPointerException only when
   * injectMembers calls its get method.
   */
  public LocalMusicPresenterMembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<LocalMusicPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new LocalMusicPresenterMembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  @Override
  public void injectMembers(LocalMusicPresenter instance) {
    // Assigns in the order error handler, application, image loader, app manager. If a get call
    // throws, the fields set before it remain set and the rest stay as they were.
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(LocalMusicPresenter instance, AppManager appManager) {
    // Plain field write with no null check. The appManager field must be visible to this package
    // for the assignment to compile.
    instance.appManager = appManager;
  }

  public static void injectApplication(LocalMusicPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(LocalMusicPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectImageLoader(LocalMusicPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
