/*
 * get forwards to the static provideInstance, which takes one value from each provider per call,
 * so every get yields a new model. The repository manager goes to the constructor, then Gson and
 * Application go through the static setters of ChangeFaceModel_MembersInjector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ChangeFaceModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class ChangeFaceModel_Factory implements Factory<ChangeFaceModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChangeFaceModel_Factory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChangeFaceModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static ChangeFaceModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes first, so ChangeFaceModel's constructor runs before gson or application
    // has been injected.
    ChangeFaceModel instance = new ChangeFaceModel(managerProvider.get());
    ChangeFaceModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChangeFaceModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * create reads none of the providers; that happens only in get.
   */
  public static ChangeFaceModel_Factory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChangeFaceModel_Factory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * newInstance leaves gson and application uninjected; something must call the members injector
   * or its static setters before the model uses them.
   */
  public static ChangeFaceModel newInstance(IRepositoryManager manager) {
    return new ChangeFaceModel(manager);
  }
}
