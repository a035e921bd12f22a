/*
 * Creates FrameEditPresenter objects for Dagger from a FrameSaveContract model and view plus four
 * framework services. The constructor keeps the six providers. get() forwards them to
 * provideInstance, which first runs the presenter constructor and then sets the four remaining
 * fields through FrameEditPresenterMembersInjector's static setters. newInstance skips that second
 * step, and create is a static path to the same factory the constructor builds.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FrameSaveContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FrameEditPresenterFactory implements Factory<FrameEditPresenter> {
  private final Provider<FrameSaveContract.FrameSaveModel> modelProvider;

  private final Provider<FrameSaveContract.FrameSaveView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FrameEditPresenterFactory(
      Provider<FrameSaveContract.FrameSaveModel> modelProvider,
      Provider<FrameSaveContract.FrameSaveView> viewProvider,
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
   * No caching happens here: every call runs provideInstance, which calls new, so two calls give
   * two distinct presenters.
   */
  @Override
  public FrameEditPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static FrameEditPresenterFactory create(
      Provider<FrameSaveContract.FrameSaveModel> modelProvider,
      Provider<FrameSaveContract.FrameSaveView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FrameEditPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Leaves rxErrorHandler, application, imageLoader and appManager as the presenter's own
   * declarations set them; only provideInstance fills them.
   */
  public static FrameEditPresenter newInstance(
      FrameSaveContract.FrameSaveModel model, FrameSaveContract.FrameSaveView view) {
    return new FrameEditPresenter(model, view);
  }

  public static FrameEditPresenter provideInstance(
      Provider<FrameSaveContract.FrameSaveModel> modelProvider,
      Provider<FrameSaveContract.FrameSaveView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model provider is asked before the view provider, and both are asked before any of the
    // four services, so the constructor runs without those fields set.
    FrameEditPresenter instance = new FrameEditPresenter(modelProvider.get(), viewProvider.get());
    // The error handler ends up in the presenter field named rxErrorHandler, not errorHandler; the
    // setter in FrameEditPresenterMembersInjector hides that difference from this factory.
    FrameEditPresenterMembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    FrameEditPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    FrameEditPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FrameEditPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
