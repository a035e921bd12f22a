/*
 * Builds CoinDetailModel objects for the Dagger graph. The constructor stores three providers:
 * repository manager, Gson and Application. Each get() passes them to provideInstance, which
 * constructs the model from the repository manager and then fills its gson and application fields
 * through CoinDetailModelMembersInjector. Nothing is cached here, so every get() returns a newly
 * built model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoinDetailModelFactory implements Factory<CoinDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CoinDetailModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static CoinDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CoinDetailModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Passes only the repository manager to the constructor, so the gson and application fields stay
   * unset. Code that needs them must run a separate step such as
   * CoinDetailModelMembersInjector.injectMembers.
   */
  public static CoinDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new CoinDetailModel(repositoryManager);
  }

  public static CoinDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor finishes before either field is written, so code inside it cannot yet see
    // the injected gson or application.
    CoinDetailModel instance = new CoinDetailModel(repositoryManagerProvider.get());
    CoinDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
    CoinDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public CoinDetailModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
