/*
 * Creates HomePhotosModel instances for Dagger. get() forwards the stored providers to
 * provideInstance. provideInstance constructs the model around an IRepositoryManager, then fills
 * gson and application via HomePhotosModelMembersInjector's static setters, so callers receive a
 * fully set model. create only wraps the three providers, and newInstance builds a model from a
 * manager without setting the two fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePhotosModelFactory implements Factory<HomePhotosModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HomePhotosModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomePhotosModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static HomePhotosModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes first because the setters need an instance, and every call yields a
    // separate model.
    HomePhotosModel instance = new HomePhotosModel(managerProvider.get());
    HomePhotosModelMembersInjector.injectGson(instance, gsonProvider.get());
    HomePhotosModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static HomePhotosModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HomePhotosModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * gson and application remain unset on this path until the caller injects them.
   */
  public static HomePhotosModel newInstance(IRepositoryManager repositoryManager) {
    return new HomePhotosModel(repositoryManager);
  }
}
