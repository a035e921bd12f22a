/*
 * Creates PhotoHomeModel instances for Dagger. get() forwards the stored providers to
 * provideInstance. provideInstance constructs the model from an IRepositoryManager, then fills
 * gson and application through PhotoHomeModelMembersInjector's static setters, so callers get a
 * fully set model. create wraps the three providers into a factory, and newInstance builds a model
 * without setting those two fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoHomeModelFactory implements Factory<PhotoHomeModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoHomeModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhotoHomeModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static PhotoHomeModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction must precede the setters; every call returns a new model and nothing is cached.
    PhotoHomeModel instance = new PhotoHomeModel(managerProvider.get());
    PhotoHomeModelMembersInjector.injectGson(instance, gsonProvider.get());
    PhotoHomeModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PhotoHomeModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhotoHomeModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * gson and application stay unset here until something injects them.
   */
  public static PhotoHomeModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotoHomeModel(repositoryManager);
  }
}
