/*
 * Creates UnlockCouponModel objects for the Dagger graph. The constructor stores the
 * repository-manager, Gson and Application providers. get() routes them to provideInstance, which
 * builds the model from the repository manager and then fills its Gson and Application fields
 * through UnlockCouponModelMembersInjector. No instance is cached, so every get() gives a new
 * model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnlockCouponModelFactory implements Factory<UnlockCouponModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public UnlockCouponModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static UnlockCouponModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new UnlockCouponModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips the injection of Gson and Application, so those fields are not set by this method.
   */
  public static UnlockCouponModel newInstance(IRepositoryManager repositoryManager) {
    return new UnlockCouponModel(repositoryManager);
  }

  public static UnlockCouponModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor completes before the two setters below, so it cannot read the values they
    // write.
    UnlockCouponModel instance = new UnlockCouponModel(repositoryManagerProvider.get());
    UnlockCouponModelMembersInjector.injectGson(instance, gsonProvider.get());
    UnlockCouponModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public UnlockCouponModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
