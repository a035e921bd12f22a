/*
 * Creates EffectsListModel objects for the Dagger graph. The three providers are stored once.
 * Every get() goes through provideInstance, which draws the repository manager for the constructor
 * and then draws Gson and Application and writes them through EffectsListModelMembersInjector. No
 * instance is cached, so each call returns a new model with freshly requested dependencies.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EffectsListModelFactory implements Factory<EffectsListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EffectsListModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static EffectsListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EffectsListModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips field injection, so the resulting model has no gson or application set by this method.
   */
  public static EffectsListModel newInstance(IRepositoryManager repositoryManager) {
    return new EffectsListModel(repositoryManager);
  }

  public static EffectsListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Field writes follow construction, so the EffectsListModel constructor cannot read gson or
    // application.
    EffectsListModel instance = new EffectsListModel(repositoryManagerProvider.get());
    EffectsListModelMembersInjector.injectGson(instance, gsonProvider.get());
    EffectsListModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public EffectsListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
