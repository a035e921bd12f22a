/*
 * Produces EffectsScanPresenter objects. It reads an EffectsScanContract model and view for the
 * constructor, then sets four fields through EffectsScanPresenterMembersInjector's static setters.
 * get forwards the stored providers to provideInstance, which does both steps and returns a new
 * presenter each time. create is a static shorthand for the constructor. newEffectsScanPresenter
 * skips the providers and the field injection entirely.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.seldeno.picent.mvp.contract.EffectsScanContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EffectsScanPresenterFactory implements Factory<EffectsScanPresenter> {
  private final Provider<EffectsScanContract.Model> modelProvider;

  private final Provider<EffectsScanContract.View> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Captures the providers without reading them. Nothing is resolved until get or provideInstance
   * runs.
   */
  public EffectsScanPresenterFactory(
      Provider<EffectsScanContract.Model> modelProvider,
      Provider<EffectsScanContract.View> viewProvider,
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
  public EffectsScanPresenter get() {
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The presenter exists before its error handler, application, image loader and app manager are
   * assigned. Its constructor therefore cannot rely on those four fields. The model is fetched
   * before the view, following Java's left-to-right argument evaluation.
   */
  public static EffectsScanPresenter provideInstance(
      Provider<EffectsScanContract.Model> modelProvider,
      Provider<EffectsScanContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    EffectsScanPresenter instance =
        new EffectsScanPresenter(
            modelProvider.get(),
            viewProvider.get());
    // Uses the same static setters and the same order as
    // EffectsScanPresenterMembersInjector.injectMembers, so a presenter built here ends with the
    // same fields set as one injected later.
    EffectsScanPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    EffectsScanPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    EffectsScanPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    EffectsScanPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  public static EffectsScanPresenterFactory create(
      Provider<EffectsScanContract.Model> modelProvider,
      Provider<EffectsScanContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new EffectsScanPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Only constructs. The four injected fields stay unset unless the caller fills them, for example
   * with EffectsScanPresenterMembersInjector.
   */
  public static EffectsScanPresenter newEffectsScanPresenter(EffectsScanContract.Model model, EffectsScanContract.View view) {
    return new EffectsScanPresenter(model, view);
  }
}
