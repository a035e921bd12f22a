/*
 * Builds SignInModel instances for Dagger from three stored providers. get() delegates to
 * provideInstance, which constructs the model around an IRepositoryManager and then sets gson and
 * application through SignInModelMembersInjector's static setters. create only wraps the
 * providers. newInstance returns a model built from a manager alone, with both fields unset.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInModelFactory implements Factory<SignInModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SignInModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SignInModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static SignInModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The setters require an existing instance, so construction runs first; each call produces a
    // new model.
    SignInModel instance = new SignInModel(managerProvider.get());
    SignInModelMembersInjector.injectGson(instance, gsonProvider.get());
    SignInModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static SignInModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SignInModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The caller is responsible for injecting gson and application afterwards if the model needs
   * them.
   */
  public static SignInModel newInstance(IRepositoryManager repositoryManager) {
    return new SignInModel(repositoryManager);
  }
}
