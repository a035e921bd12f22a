/*
 * Builds ActivitiesModel instances: get() hands its three providers to provideInstance, which
 * constructs the model from the repository manager and then sets its gson and application fields
 * via ActivitiesModelMembersInjector. Each get() asks every provider again, so reuse of values
 * depends on how those providers are scoped, not on this factory.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivitiesModelFactory implements Factory<ActivitiesModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ActivitiesModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActivitiesModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ActivitiesModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ActivitiesModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only calls the constructor; gson and application stay unset until something injects them.
   */
  public static ActivitiesModel newInstance(IRepositoryManager repositoryManager) {
    return new ActivitiesModel(repositoryManager);
  }

  public static ActivitiesModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The instance must exist before field injection, so construction comes first and the two
    // field writes follow.
    ActivitiesModel instance = new ActivitiesModel(repositoryManagerProvider.get());
    ActivitiesModelMembersInjector.injectGson(instance, gsonProvider.get());
    ActivitiesModelMembersInjector.injectApplication(instance,
        applicationProvider.get());
    return instance;
  }
}
