/*
 * Supplies SecondSortModel objects to Dagger. get() delegates to provideInstance, which constructs
 * the model with a repository manager and then fills gson and application using the static setters
 * of SecondSortModel_MembersInjector. All three providers are queried on every call. create stores
 * the providers, and newInstance gives a model whose two fields are still unset.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SecondSortModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class SecondSortModel_Factory implements Factory<SecondSortModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SecondSortModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecondSortModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static SecondSortModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Field injection follows construction, so the SecondSortModel constructor cannot see gson or
    // application.
    SecondSortModel instance = new SecondSortModel(repositoryManagerProvider.get());
    // Calls the static setters directly; gson is set before application.
    SecondSortModel_MembersInjector.injectGson(instance, gsonProvider.get());
    SecondSortModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static SecondSortModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SecondSortModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Leaves gson and application unset; they must be injected afterwards.
   */
  public static SecondSortModel newInstance(IRepositoryManager repositoryManager) {
    return new SecondSortModel(repositoryManager);
  }
}
