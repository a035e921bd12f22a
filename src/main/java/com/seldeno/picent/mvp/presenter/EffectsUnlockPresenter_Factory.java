/*
 * Supplies EffectsUnlockPresenter instances to Dagger. The factory keeps six providers, and get()
 * forwards them to provideInstance. That method takes the first two providers' values as
 * constructor arguments and routes the other four through EffectsUnlockPresenter_MembersInjector's
 * static setters. create only packages the providers, and no provider is consulted until get() or
 * provideInstance runs.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.SettingsContract.Model;
import com.seldeno.picent.contract.SettingsContract.View;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Produces EffectsUnlockPresenter from the SettingsContract Model and View, then sets the four
 * injected fields on it.
 */
public final class EffectsUnlockPresenter_Factory implements Factory<EffectsUnlockPresenter> {
  /**
   * Supplies the SettingsContract Model that becomes the first constructor argument.
   */
  private final Provider<Model> repositoryProvider;

  /**
   * Supplies the SettingsContract View that becomes the second constructor argument.
   */
  private final Provider<View> serviceProvider;

  /**
   * The remaining four providers are read only after construction, one value each per build.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public EffectsUnlockPresenter_Factory(Provider<Model> repositoryProvider,
       Provider<View> serviceProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Every call builds a new presenter and queries all six providers again; no instance is kept
   * between calls.
   */
  @Override
  public EffectsUnlockPresenter get() {
    return provideInstance(repositoryProvider, serviceProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static EffectsUnlockPresenter provideInstance(Provider<Model> repositoryProvider,
      Provider<View> serviceProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The setters write rxErrorHandler, application, imageLoader and appManager, the fields
    // EffectsUnlockPresenter_MembersInjector assigns. They run only after construction, so the
    // constructor cannot rely on them.
    EffectsUnlockPresenter instance = new EffectsUnlockPresenter(repositoryProvider.get(), serviceProvider.get());
    // The order is error handler, application, ImageLoader, AppManager, matching injectMembers. If
    // any get() throws, the instance is discarded because it is never returned.
    EffectsUnlockPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    EffectsUnlockPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    EffectsUnlockPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    EffectsUnlockPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    // Only reached after all four setters succeed, so a returned presenter has every injected
    // field assigned from its provider.
    return instance;
  }

  /**
   * Stores the providers only; calling create triggers no get().
   */
  public static EffectsUnlockPresenter_Factory create(Provider<Model> repositoryProvider,
      Provider<View> serviceProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new EffectsUnlockPresenter_Factory(repositoryProvider, serviceProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Skips field injection entirely. The error handler, application, image loader and app manager values must be
   * supplied another way before the presenter uses them.
   */
  public static EffectsUnlockPresenter newInstance(Model repository, View service) {
    return new EffectsUnlockPresenter(repository, service);
  }
}
