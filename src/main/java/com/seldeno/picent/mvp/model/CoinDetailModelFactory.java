package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.d.k_2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CoinDetailModel from the k_2 value, then sets gson and then application on its fields.
 */
public final class CoinDetailModelFactory implements Factory<CoinDetailModel> {
  private final Provider<k_2> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CoinDetailModelFactory(Provider<k_2> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static CoinDetailModelFactory create(
      Provider<k_2> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CoinDetailModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Runs the constructor only; gson and application are left for CoinDetailModelMembersInjector to
   * set.
   */
  public static CoinDetailModel newInstance(k_2 repositoryManager) {
    return new CoinDetailModel(repositoryManager);
  }

  public static CoinDetailModel provideInstance(
      Provider<k_2> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor cannot see gson or application, which are assigned only after it returns.
    CoinDetailModel instance = new CoinDetailModel(repositoryManagerProvider.get());
    CoinDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
    CoinDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public CoinDetailModel get() {
    // Each call creates a new instance and pulls one value from every provider.
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
