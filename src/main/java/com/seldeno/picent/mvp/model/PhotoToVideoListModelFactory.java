/*
 * Builds PhotoToVideoListModel objects for the Dagger graph. The constructor keeps providers for
 * the repository manager, Gson and Application. Every get() sends them to provideInstance, which
 * constructs the model with the repository manager and then sets gson and application through
 * PhotoToVideoListModelMembersInjector. Because nothing is cached, each request returns a separate
 * model with freshly requested dependencies.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoToVideoListModelFactory implements Factory<PhotoToVideoListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoToVideoListModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static PhotoToVideoListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhotoToVideoListModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Uses the constructor alone. The gson and application fields are not set here and need a later
   * injection step if they are used.
   */
  public static PhotoToVideoListModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotoToVideoListModel(repositoryManager);
  }

  public static PhotoToVideoListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor finishes before the two setters below run, so it cannot see the injected
    // values.
    PhotoToVideoListModel instance = new PhotoToVideoListModel(repositoryManagerProvider.get());
    PhotoToVideoListModelMembersInjector.injectGson(instance, gsonProvider.get());
    PhotoToVideoListModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public PhotoToVideoListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
