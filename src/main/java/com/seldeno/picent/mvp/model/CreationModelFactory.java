/*
 * Produces CreationModel objects for the Dagger graph. It keeps the repository-manager, Gson and
 * Application providers. get() forwards them to provideInstance, which constructs the model with
 * the repository manager and then passes the Gson and Application values to
 * CreationModelMembersInjector's injectGson and injectApplication. A fresh model is built on every
 * get(), because no result is stored.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreationModelFactory implements Factory<CreationModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CreationModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static CreationModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CreationModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Uses only the constructor, skipping the Gson and Application steps that provideInstance adds
   * after it.
   */
  public static CreationModel newInstance(IRepositoryManager repositoryManager) {
    return new CreationModel(repositoryManager);
  }

  public static CreationModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor runs first, before either field value is handed over, so it cannot depend on
    // them.
    CreationModel instance = new CreationModel(repositoryManagerProvider.get());
    CreationModelMembersInjector.injectGson(instance, gsonProvider.get());
    CreationModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public CreationModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
