/*
 * Builds EffectEditModel instances for Dagger from three stored providers. get() delegates to
 * provideInstance, which constructs the model with an IRepositoryManager and then sets its gson
 * and application fields through EffectEditModelMembersInjector's static setters. create wraps the
 * providers into a factory, while newInstance takes a ready manager and skips setting the fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EffectEditModelFactory implements Factory<EffectEditModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EffectEditModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EffectEditModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static EffectEditModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Each call asks every provider anew and returns a new model; nothing is cached here.
    EffectEditModel instance = new EffectEditModel(managerProvider.get());
    EffectEditModelMembersInjector.injectGson(instance, gsonProvider.get());
    EffectEditModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static EffectEditModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EffectEditModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The returned model has gson and application unset until something injects them, for example
   * EffectEditModelMembersInjector.
   */
  public static EffectEditModel newInstance(IRepositoryManager repositoryManager) {
    return new EffectEditModel(repositoryManager);
  }
}
