/*
 * Builds a fully wired ChangeFaceListPresenter from six providers. get() delegates to
 * provideInstance, which constructs the presenter from an EffectTemplateContract model and view
 * and then fills the error handler, Application, ImageLoader and AppManager through
 * ChangeFaceListMembersInjector's static setters. The factory keeps no instance, so every get()
 * returns a new presenter, and newInstance is the bare constructor path for callers that set the
 * fields themselves.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.EffectTemplateContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChangeFaceListPresenterFactory implements Factory<ChangeFaceListPresenter> {
  /**
   * The first two providers feed the constructor; the other four feed field injection after
   * construction.
   */
  private final Provider<EffectTemplateContract.EffectTemplateContractModel> modelProvider;

  private final Provider<EffectTemplateContract.EffectTemplateContractView> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ChangeFaceListPresenterFactory(
      Provider<EffectTemplateContract.EffectTemplateContractModel> modelProvider,
      Provider<EffectTemplateContract.EffectTemplateContractView> rootViewProvider,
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
   * A null provider passed to the constructor is not caught until here, where provideInstance
   * calls get() on it and throws NullPointerException.
   */
  @Override
  public ChangeFaceListPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static ChangeFaceListPresenterFactory create(
      Provider<EffectTemplateContract.EffectTemplateContractModel> modelProvider,
      Provider<EffectTemplateContract.EffectTemplateContractView> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ChangeFaceListPresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Skips field injection, so the four framework fields keep their default values until something
   * sets them.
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
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Java evaluates the arguments left to right, so the model provider is asked before the view
    // provider; construction precedes injection, so the constructor cannot see the injected
    // fields.
    ChangeFaceListPresenter instance = new ChangeFaceListPresenter(modelProvider.get(), rootViewProvider.get());
    // These four calls mirror ChangeFaceListMembersInjector.injectMembers in fields and order;
    // keep both in step if a field is added. If one provider throws, the half-built presenter is
    // dropped and not returned.
    ChangeFaceListMembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    ChangeFaceListMembersInjector.injectApplication(instance, applicationProvider.get());
    ChangeFaceListMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ChangeFaceListMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
