/*
 * Fills the rxErrorHandler, application, imageLoader and appManager fields of a
 * FeedbackMsgPresenter that was built elsewhere. injectMembers takes one value from each provider
 * and hands it to a static setter of the same name. FeedbackMsgPresenter_Factory uses those
 * setters directly after calling the constructor.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackMsgPresenter_MembersInjector
    implements MembersInjector<FeedbackMsgPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FeedbackMsgPresenter_MembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns a new injector typed as the MembersInjector interface; it behaves the same as the
   * constructor.
   */
  public static MembersInjector<FeedbackMsgPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FeedbackMsgPresenter_MembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(FeedbackMsgPresenter instance) {
    // The order is fixed. An exception from a later provider leaves the earlier fields already
    // assigned on instance. A second call overwrites every field with values obtained again.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectErrorHandler(
      FeedbackMsgPresenter instance, RxErrorHandler errorHandler) {
    // No null check: whatever the caller passes, null included, is stored. The field must be
    // accessible within the package for this to compile.
    instance.rxErrorHandler = errorHandler;
  }

  public static void injectApplication(FeedbackMsgPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(FeedbackMsgPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(FeedbackMsgPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
