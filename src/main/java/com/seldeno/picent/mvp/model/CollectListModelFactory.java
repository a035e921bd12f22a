/*
 * Supplies CollectListModel objects to the Dagger graph. The constructor only stores the
 * repository-manager, Gson and Application providers. Each get() hands them to provideInstance,
 * which builds the model from the repository manager and then sets gson and application through
 * CollectListModelMembersInjector. No instance is kept, so two get() calls yield two distinct
 * models.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectListModelFactory implements Factory<CollectListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CollectListModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static CollectListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CollectListModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model from the repository manager alone. The gson and application fields are left
   * unset until something like CollectListModelMembersInjector.injectMembers runs.
   */
  public static CollectListModel newInstance(IRepositoryManager repositoryManager) {
    return new CollectListModel(repositoryManager);
  }

  public static CollectListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction happens before the two field writes below, so the constructor body has no
    // access to the injected values.
    CollectListModel instance = new CollectListModel(repositoryManagerProvider.get());
    CollectListModelMembersInjector.injectGson(instance, gsonProvider.get());
    CollectListModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public CollectListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
