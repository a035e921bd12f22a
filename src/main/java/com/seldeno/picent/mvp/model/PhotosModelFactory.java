/*
 * Builds PhotosModel instances: get() passes the stored providers to provideInstance, which
 * constructs the model from the repository manager and then sets gson and application via
 * PhotosModelMembersInjector. Each get() asks every provider again, so whether models share a Gson
 * or Application depends on those providers.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotosModelFactory implements Factory<PhotosModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotosModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static PhotosModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhotosModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  @Override
  public PhotosModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the constructor runs here; gson and application remain unset until injected separately.
   */
  public static PhotosModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotosModel(repositoryManager);
  }

  public static PhotosModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model is built first because the following injector calls write into this instance.
    PhotosModel instance = new PhotosModel(repositoryManagerProvider.get());
    PhotosModelMembersInjector.injectGson(instance, gsonProvider.get());
    PhotosModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
