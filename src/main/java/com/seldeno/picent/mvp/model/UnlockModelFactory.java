/*
 * Builds UnlockModel objects for the Dagger graph. It keeps the repository-manager, Gson and
 * Application providers. Each get() forwards them to provideInstance, which constructs the model
 * from the repository manager and then passes the Gson and Application values to
 * UnlockModelMembersInjector's injectGson and injectApplication. No model is cached between calls.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnlockModelFactory implements Factory<UnlockModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public UnlockModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static UnlockModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new UnlockModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Uses only the constructor, without the Gson and Application steps found in provideInstance.
   */
  public static UnlockModel newInstance(IRepositoryManager repositoryManager) {
    return new UnlockModel(repositoryManager);
  }

  public static UnlockModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes before both injection calls, so the constructor cannot depend on those
    // values.
    UnlockModel instance = new UnlockModel(repositoryManagerProvider.get());
    UnlockModelMembersInjector.injectGson(instance, gsonProvider.get());
    UnlockModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public UnlockModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
