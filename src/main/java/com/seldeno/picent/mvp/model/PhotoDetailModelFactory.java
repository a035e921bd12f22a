/*
 * Produces PhotoDetailModel instances for Dagger. get() passes the three stored providers to
 * provideInstance. provideInstance constructs the model with an IRepositoryManager, then sets gson
 * and application through PhotoDetailModelMembersInjector's static setters, so the returned model
 * is fully wired. create only wraps the providers, while newInstance builds a model from a manager
 * and leaves both fields unset.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoDetailModelFactory implements Factory<PhotoDetailModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoDetailModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhotoDetailModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static PhotoDetailModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // An instance has to exist before its fields can be written. Each call queries every provider
    // again and returns a new model.
    PhotoDetailModel instance = new PhotoDetailModel(managerProvider.get());
    PhotoDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
    PhotoDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PhotoDetailModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhotoDetailModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The caller must inject gson and application afterwards if the model uses them.
   */
  public static PhotoDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotoDetailModel(repositoryManager);
  }
}
