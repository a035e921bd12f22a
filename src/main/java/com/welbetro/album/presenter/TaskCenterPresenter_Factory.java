/*
 * Creates TaskCenterPresenter objects from a SignInModel2 and a SignInView supplied by providers.
 * After construction it pulls an RxErrorHandler, Application, ImageLoader and AppManager from
 * their providers. Those four are written onto the presenter through
 * TaskCenterPresenter_MembersInjector's static setters. get() and injectTaskCenterPresenter()
 * share this one path, while newTaskCenterPresenter() stops after the constructor.
 */
package com.welbetro.album.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import app.mvp.contract.SignInContract.SignInModel2;
import app.mvp.contract.SignInContract.SignInView;
import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TaskCenterPresenter_Factory implements Factory<TaskCenterPresenter> {
  /**
   * Resolved lazily: nothing is fetched from these providers until get() or
   * injectTaskCenterPresenter() runs.
   */
  private final Provider<SignInModel2> modelProvider;

  private final Provider<SignInView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public TaskCenterPresenter_Factory(
      Provider<SignInModel2> modelProvider,
      Provider<SignInView> viewProvider,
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
   * Delegates to the static helper with the stored providers, so every call yields a distinct
   * TaskCenterPresenter with freshly queried dependencies.
   */
  @Override
  public TaskCenterPresenter get() {
    return injectTaskCenterPresenter(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Equivalent to the constructor; it exists so callers can build the factory without naming the
   * constructor directly.
   */
  public static TaskCenterPresenter_Factory create(
      Provider<SignInModel2> modelProvider,
      Provider<SignInView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new TaskCenterPresenter_Factory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Skips member injection entirely, leaving errorHandler, application, imageLoader and appManager
   * unassigned by this class.
   */
  public static TaskCenterPresenter newTaskCenterPresenter(
      SignInModel2 model, SignInView view) {
    return new TaskCenterPresenter(model, view);
  }

  public static TaskCenterPresenter injectTaskCenterPresenter(
      Provider<SignInModel2> modelProvider,
      Provider<SignInView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Model and view are resolved before any member provider, and the four fields are only written
    // once the constructor has returned, so the constructor cannot rely on them.
    TaskCenterPresenter instance =
        new TaskCenterPresenter(modelProvider.get(), viewProvider.get());
    TaskCenterPresenter_MembersInjector.setRxErrorHandler(instance, rxErrorHandlerProvider.get());
    TaskCenterPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    TaskCenterPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    TaskCenterPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
