/*
 * Assembles EffectsScanModel objects for the Dagger graph. The constructor saves the
 * repository-manager, Gson and Application providers. get() passes them to provideInstance, which
 * constructs the model from the repository manager and then sets gson and application using
 * EffectsScanModelMembersInjector's static setters. Nothing is retained between calls, so each
 * get() yields a separate model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EffectsScanModelFactory implements Factory<EffectsScanModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EffectsScanModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static EffectsScanModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EffectsScanModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Calls the constructor alone, so gson and application stay unset unless
   * EffectsScanModelMembersInjector is applied afterwards.
   */
  public static EffectsScanModel newInstance(IRepositoryManager repositoryManager) {
    return new EffectsScanModel(repositoryManager);
  }

  public static EffectsScanModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model is complete as far as its constructor knows before either field below is assigned.
    EffectsScanModel instance = new EffectsScanModel(repositoryManagerProvider.get());
    EffectsScanModelMembersInjector.injectGson(instance, gsonProvider.get());
    EffectsScanModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public EffectsScanModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
