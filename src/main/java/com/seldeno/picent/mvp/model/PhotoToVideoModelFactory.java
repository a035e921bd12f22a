/*
 * Supplies PhotoToVideoModel objects to the Dagger graph. It stores the repository-manager, Gson
 * and Application providers. get() passes them to provideInstance, which constructs the model from
 * the repository manager and then hands the Gson and Application values to
 * PhotoToVideoModelMembersInjector's injectGson and injectApplication. A new model is produced for
 * each get(), because no result is kept.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoToVideoModelFactory implements Factory<PhotoToVideoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoToVideoModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static PhotoToVideoModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhotoToVideoModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Calls only the constructor and leaves out the Gson and Application injection that
   * provideInstance performs.
   */
  public static PhotoToVideoModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotoToVideoModel(repositoryManager);
  }

  public static PhotoToVideoModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor runs before either value is handed over, so it cannot depend on them.
    PhotoToVideoModel instance = new PhotoToVideoModel(repositoryManagerProvider.get());
    PhotoToVideoModelMembersInjector.injectGson(instance, gsonProvider.get());
    PhotoToVideoModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public PhotoToVideoModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
