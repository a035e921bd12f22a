/*
 * Produces CutoutEditPresenter objects from six providers. The presenter is typed on
 * CutoutSaveContract's model and view. get forwards the stored providers to the static
 * provideInstance. That method resolves model and view for the constructor, then resolves the
 * error handler, application, image loader and app manager and injects each through
 * CutoutEditPresenterMembersInjector. create stores providers without touching them, and
 * newInstance skips field injection entirely.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CutoutSaveContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CutoutEditPresenterFactory implements dagger.internal.Factory<CutoutEditPresenter> {
  /**
   * All six providers stay unresolved until get, so building the factory triggers no lookups.
   */
  private final Provider<CutoutSaveContract.CutoutSaveModel> modelProvider;

  private final Provider<CutoutSaveContract.CutoutSaveView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  public CutoutEditPresenterFactory(
      Provider<CutoutSaveContract.CutoutSaveModel> modelProvider,
      Provider<CutoutSaveContract.CutoutSaveView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Builds a fresh presenter per call by delegating to provideInstance, which calls each
   * provider's get exactly once.
   */
  @Override
  public CutoutEditPresenter get() {
    return provideInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Same effect as the constructor. The providers are only stored here, never invoked.
   */
  public static CutoutEditPresenterFactory create(
      Provider<CutoutSaveContract.CutoutSaveModel> modelProvider,
      Provider<CutoutSaveContract.CutoutSaveView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new CutoutEditPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Only the constructor runs, so the error handler, application, image loader and app manager
   * fields stay unset unless injected elsewhere.
   */
  public static CutoutEditPresenter newInstance(
      CutoutSaveContract.CutoutSaveModel model, CutoutSaveContract.CutoutSaveView view) {
    return new CutoutEditPresenter(model, view);
  }

  public static CutoutEditPresenter provideInstance(
      Provider<CutoutSaveContract.CutoutSaveModel> modelProvider,
      Provider<CutoutSaveContract.CutoutSaveView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Model and view are resolved before any field injection, because the injector calls below
    // need the constructed instance.
    CutoutEditPresenter instance = new CutoutEditPresenter(modelProvider.get(), viewProvider.get());
    CutoutEditPresenterMembersInjector.injectRxErrorHandler(instance, errorHandlerProvider.get());
    CutoutEditPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    CutoutEditPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    CutoutEditPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // An exception from any provider's get propagates out, so no partly injected presenter is
    // returned.
    return instance;
  }
}
