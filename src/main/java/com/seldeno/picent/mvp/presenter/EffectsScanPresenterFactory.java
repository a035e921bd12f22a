package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import com.seldeno.picent.mvp.contract.EffectsScanContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new EffectsScanPresenter on every get() and then fills its four injected fields through
 * the static methods of EffectsScanPresenterMembersInjector.
 */
public final class EffectsScanPresenterFactory implements Factory<EffectsScanPresenter> {
  private final Provider<EffectsScanContract.Model> modelProvider;

  private final Provider<EffectsScanContract.View> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> imageLoaderProvider;

  /**
   * The providers are stored without checks. A null provider fails only when get() reaches it, not
   * here.
   */
  public EffectsScanPresenterFactory(
      Provider<EffectsScanContract.Model> modelProvider,
      Provider<EffectsScanContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public EffectsScanPresenter get() {
    // Nothing is cached here, so each call returns a distinct presenter.
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, repositoryManagerProvider, imageLoaderProvider);
  }

  public static EffectsScanPresenter provideInstance(
      Provider<EffectsScanContract.Model> modelProvider,
      Provider<EffectsScanContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    // Model and view are taken first and passed to the constructor. The constructor runs before
    // the four fields below are assigned, so it cannot rely on them.
    EffectsScanPresenter instance =
        new EffectsScanPresenter(
            modelProvider.get(),
            viewProvider.get());
    // This is the same order as the members injector. If a provider throws, the later fields stay
    // unset and no instance is returned.
    EffectsScanPresenterMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    EffectsScanPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    EffectsScanPresenterMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    EffectsScanPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    return instance;
  }

  public static EffectsScanPresenterFactory create(
      Provider<EffectsScanContract.Model> modelProvider,
      Provider<EffectsScanContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new EffectsScanPresenterFactory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        repositoryManagerProvider,
        imageLoaderProvider);
  }

  /**
   * Constructs without member injection. The four injected fields are left as the constructor
   * leaves them.
   */
  public static EffectsScanPresenter newEffectsScanPresenter(EffectsScanContract.Model model, EffectsScanContract.View view) {
    return new EffectsScanPresenter(model, view);
  }
}
