package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.FrameSaveContract;
import com.jess.arms.c.e.c_2;
import com.jess.arms.d.f_2;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a FrameEditPresenter from the model and view providers, then sets its four remaining
 * fields through FrameEditPresenterMembersInjector. Nothing is cached here, so every get() returns
 * a new presenter.
 */
public final class FrameEditPresenterFactory implements Factory<FrameEditPresenter> {
  private final Provider<FrameSaveContract.FrameSaveModel> modelProvider;

  private final Provider<FrameSaveContract.FrameSaveView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<c_2> imageLoaderProvider;

  private final Provider<f_2> appManagerProvider;

  /**
   * The providers are only stored. None is resolved until get() runs, so building the factory does
   * not touch them.
   */
  public FrameEditPresenterFactory(
      Provider<FrameSaveContract.FrameSaveModel> modelProvider,
      Provider<FrameSaveContract.FrameSaveView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<c_2> imageLoaderProvider,
      Provider<f_2> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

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
      Provider<c_2> imageLoaderProvider,
      Provider<f_2> appManagerProvider) {
    return new FrameEditPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Skips member injection, so the error handler, application, image loader and app manager fields
   * stay unset on the result.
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
      Provider<c_2> imageLoaderProvider,
      Provider<f_2> appManagerProvider) {
    // The constructor runs before any inject call, so it sees those four fields unset. If a
    // provider throws part way through, the half-built presenter is dropped.
    FrameEditPresenter instance = new FrameEditPresenter(modelProvider.get(), viewProvider.get());
    FrameEditPresenterMembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    FrameEditPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    FrameEditPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FrameEditPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
