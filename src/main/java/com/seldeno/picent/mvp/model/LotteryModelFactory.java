/*
 * Provides LotteryModel objects to the Dagger graph. The constructor records the
 * repository-manager, Gson and Application providers. get() forwards them to provideInstance,
 * which constructs the model from the repository manager and then hands the Gson and Application
 * values to LotteryModelMembersInjector's injectGson and injectApplication. No instance is stored,
 * so every get() builds anew.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryModelFactory implements Factory<LotteryModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LotteryModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static LotteryModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new LotteryModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds through the constructor only, without the two injection calls made in provideInstance.
   */
  public static LotteryModel newInstance(IRepositoryManager repositoryManager) {
    return new LotteryModel(repositoryManager);
  }

  public static LotteryModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction precedes both injection calls, so the constructor cannot rely on those values.
    LotteryModel instance = new LotteryModel(repositoryManagerProvider.get());
    LotteryModelMembersInjector.injectGson(instance, gsonProvider.get());
    LotteryModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public LotteryModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
