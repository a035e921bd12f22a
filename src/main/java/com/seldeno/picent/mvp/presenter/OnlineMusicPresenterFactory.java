/*
 * Builds OnlineMusicPresenter instances from an OnlineMusicModel2 model and an OnlineMusicView
 * plus four framework providers. get() sends the six stored providers to provideInstance, which
 * constructs the presenter and then assigns the RxErrorHandler, Application, ImageLoader and
 * AppManager through OnlineMusicPresenterMembersInjector's static methods. Nothing is cached, so
 * every get() produces a separate presenter, and newInstance offers the constructor without the
 * field writes.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.OnlineMusicContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OnlineMusicPresenterFactory implements Factory<OnlineMusicPresenter> {
  /**
   * The model and view providers feed the constructor; the four after them are used only for field
   * injection.
   */
  private final Provider<OnlineMusicContract.OnlineMusicModel2> modelProvider;

  private final Provider<OnlineMusicContract.OnlineMusicView> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public OnlineMusicPresenterFactory(
      Provider<OnlineMusicContract.OnlineMusicModel2> modelProvider,
      Provider<OnlineMusicContract.OnlineMusicView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * A null provider handed to the constructor is not detected until this call reaches
   * provideInstance and throws NullPointerException.
   */
  @Override
  public OnlineMusicPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static OnlineMusicPresenterFactory create(
      Provider<OnlineMusicContract.OnlineMusicModel2> modelProvider,
      Provider<OnlineMusicContract.OnlineMusicView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new OnlineMusicPresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Leaves errorHandler, application, imageLoader and appManager at their defaults; a caller must
   * follow up with OnlineMusicPresenterMembersInjector if the presenter needs them.
   */
  public static OnlineMusicPresenter newInstance(
      OnlineMusicContract.OnlineMusicModel2 model, OnlineMusicContract.OnlineMusicView rootView) {
    return new OnlineMusicPresenter(model, rootView);
  }

  public static OnlineMusicPresenter provideInstance(
      Provider<OnlineMusicContract.OnlineMusicModel2> modelProvider,
      Provider<OnlineMusicContract.OnlineMusicView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Arguments are evaluated left to right, so the model is fetched before the view, and
    // construction finishes before the injected fields are set.
    OnlineMusicPresenter instance = new OnlineMusicPresenter(modelProvider.get(), rootViewProvider.get());
    // Matches OnlineMusicPresenterMembersInjector.injectMembers in fields and order; a provider
    // exception here stops injection and the presenter is not returned.
    OnlineMusicPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    OnlineMusicPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    OnlineMusicPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    OnlineMusicPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
