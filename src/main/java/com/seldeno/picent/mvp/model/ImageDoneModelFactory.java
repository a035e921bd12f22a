/*
 * Builds ImageDoneModel instances for Dagger. get() hands the stored providers to provideInstance.
 * provideInstance constructs the model from an IRepositoryManager and then sets its gson and
 * application fields through ImageDoneModelMembersInjector's static setters, so each result is
 * fully wired. create wraps three providers in a factory, and newInstance returns a model built
 * from a manager only.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageDoneModelFactory implements Factory<ImageDoneModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ImageDoneModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ImageDoneModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static ImageDoneModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The setters need an existing object, so construction comes first; a new model is made on
    // every call.
    ImageDoneModel instance = new ImageDoneModel(managerProvider.get());
    ImageDoneModelMembersInjector.injectGson(instance, gsonProvider.get());
    ImageDoneModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ImageDoneModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ImageDoneModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * gson and application are left unset; the caller must inject them if they are needed.
   */
  public static ImageDoneModel newInstance(IRepositoryManager repositoryManager) {
    return new ImageDoneModel(repositoryManager);
  }
}
