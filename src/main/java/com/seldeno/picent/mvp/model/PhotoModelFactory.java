/*
 * Creates PhotoModel objects for the Dagger graph, using two providers: a repository manager and
 * Gson. Each get() calls provideInstance, which constructs the model from the repository manager
 * and then sets its Gson through PhotoModelMembersInjector. No Application is involved in this
 * path. Each call produces a new model.
 */
package com.seldeno.picent.mvp.model;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoModelFactory implements Factory<PhotoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  public PhotoModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static PhotoModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider) {
    return new PhotoModelFactory(repositoryManagerProvider, gsonProvider);
  }

  /**
   * Skips the Gson step, so the model returned here has no mGson assigned by this method.
   */
  public static PhotoModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotoModel(repositoryManager);
  }

  public static PhotoModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider) {
    PhotoModel instance = new PhotoModel(repositoryManagerProvider.get());
    // Runs after the constructor has returned, so the constructor cannot yet use the Gson.
    PhotoModelMembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  @Override
  public PhotoModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider);
  }
}
