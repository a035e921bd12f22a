package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.EffectTemplateContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds ChangeFaceListPresenter from an EffectTemplateContract model and view. Injection goes
 * through ChangeFaceListMembersInjector, which has no Presenter in its name, so renaming either
 * class means editing both.
 */
public final class ChangeFaceListPresenterFactory implements Factory<ChangeFaceListPresenter> {
  private final Provider<EffectTemplateContract.EffectTemplateContractModel> modelProvider;

  private final Provider<EffectTemplateContract.EffectTemplateContractView> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> appManagerProvider;

  private final Provider<AppManager> imageLoaderProvider;

  public ChangeFaceListPresenterFactory(
      Provider<EffectTemplateContract.EffectTemplateContractModel> modelProvider,
      Provider<EffectTemplateContract.EffectTemplateContractView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> appManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Each get() builds a fresh presenter by way of provideInstance.
   */
  @Override
  public ChangeFaceListPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, appManagerProvider, imageLoaderProvider);
  }

  /**
   * Stores the providers without calling them, so creating the factory resolves nothing.
   */
  public static ChangeFaceListPresenterFactory create(
      Provider<EffectTemplateContract.EffectTemplateContractModel> modelProvider,
      Provider<EffectTemplateContract.EffectTemplateContractView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> appManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    return new ChangeFaceListPresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, appManagerProvider, imageLoaderProvider);
  }

  /**
   * Leaves the four injected fields unset. Pair this with
   * ChangeFaceListMembersInjector.injectMembers before the presenter is used.
   */
  public static ChangeFaceListPresenter newInstance(
      EffectTemplateContract.EffectTemplateContractModel model,
      EffectTemplateContract.EffectTemplateContractView rootView) {
    return new ChangeFaceListPresenter(model, rootView);
  }

  public static ChangeFaceListPresenter provideInstance(
      Provider<EffectTemplateContract.EffectTemplateContractModel> modelProvider,
      Provider<EffectTemplateContract.EffectTemplateContractView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> appManagerProvider,
      Provider<AppManager> imageLoaderProvider) {
    // The constructor runs before the fields are injected, so it must not depend on them.
    ChangeFaceListPresenter instance = new ChangeFaceListPresenter(modelProvider.get(), rootViewProvider.get());
    // These writes touch separate fields, so their order is free. A provider exception aborts the
    // build and nothing is returned.
    ChangeFaceListMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    ChangeFaceListMembersInjector.injectApplication(instance, applicationProvider.get());
    ChangeFaceListMembersInjector.injectAppManager(instance, appManagerProvider.get());
    ChangeFaceListMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    return instance;
  }
}
