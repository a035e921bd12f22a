/*
 * Supplies ClassificationModel objects from three providers held for the factory's lifetime.
 * Construction goes through the static provideInstance, which get() and any caller holding
 * providers both use. The field setters it calls belong to ClassificationModelMembersInjector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ClassificationModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class ClassificationModelFactory implements Factory<ClassificationModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ClassificationModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * A new model comes back per call; any sharing of one instance has to come from whatever wraps
   * this factory.
   */
  @Override
  public ClassificationModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static ClassificationModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    ClassificationModel instance = new ClassificationModel(managerProvider.get());
    ClassificationModelMembersInjector.injectGson(instance, gsonProvider.get());
    ClassificationModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them, so they can be bound before their values exist.
   */
  public static ClassificationModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ClassificationModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips field injection, so gson and application stay unset until someone assigns them.
   */
  public static ClassificationModel newInstance(IRepositoryManager manager) {
    return new ClassificationModel(manager);
  }
}
