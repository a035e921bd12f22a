/*
 * Builds CutoutChangeBackgroundModel instances. get() forwards the stored providers to the static
 * provideInstance, which constructs the model with the repository manager and then writes its gson
 * and application fields through CutoutChangeBackgroundModelMembersInjector. Each get() call asks
 * every provider again, so whether instances share a Gson or Application depends on the providers
 * supplied to create or the constructor.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CutoutChangeBackgroundModelFactory implements Factory<CutoutChangeBackgroundModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutChangeBackgroundModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static CutoutChangeBackgroundModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CutoutChangeBackgroundModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  @Override
  public CutoutChangeBackgroundModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips field injection: the result has only its repository manager, and gson and application
   * must be set separately.
   */
  public static CutoutChangeBackgroundModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutChangeBackgroundModel(repositoryManager);
  }

  public static CutoutChangeBackgroundModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction precedes the two injector calls because those calls write into the object
    // created here.
    CutoutChangeBackgroundModel instance = new CutoutChangeBackgroundModel(repositoryManagerProvider.get());
    CutoutChangeBackgroundModelMembersInjector.injectGson(instance, gsonProvider.get());
    CutoutChangeBackgroundModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
