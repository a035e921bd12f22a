/*
 * Makes LocalMusicModel objects for the Dagger graph. It stores the repository-manager, Gson and
 * Application providers. Each get() runs provideInstance, which builds the model from the
 * repository manager and then writes gson and application through LocalMusicModelMembersInjector.
 * No instance is held, so repeated get() calls return distinct models.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalMusicModelFactory implements Factory<LocalMusicModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LocalMusicModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static LocalMusicModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new LocalMusicModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the constructor runs here, so the model leaves this method without gson or application
   * assigned.
   */
  public static LocalMusicModel newInstance(IRepositoryManager repositoryManager) {
    return new LocalMusicModel(repositoryManager);
  }

  public static LocalMusicModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor completes before injection, so it has no access to gson or application.
    LocalMusicModel instance = new LocalMusicModel(repositoryManagerProvider.get());
    LocalMusicModelMembersInjector.injectGson(instance, gsonProvider.get());
    LocalMusicModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public LocalMusicModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
