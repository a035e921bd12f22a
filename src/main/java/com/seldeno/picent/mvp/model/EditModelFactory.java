/*
 * Produces EditModel instances for Dagger. get() hands the three stored providers to
 * provideInstance. provideInstance takes an IRepositoryManager for the constructor, then sets gson
 * and application through EditModelMembersInjector's static setters, so each result is fully
 * wired. create only wraps the providers, and newInstance builds a model from a manager alone.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditModelFactory implements Factory<EditModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EditModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static EditModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model must exist before its fields can be set, and every call builds a new one.
    EditModel instance = new EditModel(managerProvider.get());
    EditModelMembersInjector.injectGson(instance, gsonProvider.get());
    EditModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static EditModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EditModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Leaves gson and application unset; the caller must fill them if the model needs them.
   */
  public static EditModel newInstance(IRepositoryManager repositoryManager) {
    return new EditModel(repositoryManager);
  }
}
