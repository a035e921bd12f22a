/*
 * Builds ClearPhotoModel instances for Dagger. get() passes the three stored providers to
 * provideInstance. provideInstance constructs the model with an IRepositoryManager, then sets gson
 * and application through ClearPhotoModelMembersInjector's static setters, so the caller receives
 * a fully wired model. create only wraps the providers. newInstance builds a model from a ready
 * manager and does not set those two fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearPhotoModelFactory implements Factory<ClearPhotoModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ClearPhotoModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ClearPhotoModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static ClearPhotoModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The instance must exist before its fields can be set. Every call asks each provider again
    // and returns a new model; nothing is cached here.
    ClearPhotoModel instance = new ClearPhotoModel(managerProvider.get());
    ClearPhotoModelMembersInjector.injectGson(instance, gsonProvider.get());
    ClearPhotoModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ClearPhotoModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ClearPhotoModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * On this path gson and application stay unset until the caller injects them.
   */
  public static ClearPhotoModel newInstance(IRepositoryManager repositoryManager) {
    return new ClearPhotoModel(repositoryManager);
  }
}
