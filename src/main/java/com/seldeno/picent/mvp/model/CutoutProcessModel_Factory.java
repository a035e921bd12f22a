/*
 * Supplies CutoutProcessModel objects from three providers kept for the factory's lifetime. get()
 * passes them to the static provideInstance, which builds the model through its one-argument
 * constructor. It then fills gson and application through CutoutProcessModel_MembersInjector's
 * static setters.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CutoutProcessModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class CutoutProcessModel_Factory implements Factory<CutoutProcessModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutProcessModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call yields a new model; the providers decide whether the manager, Gson and Application
   * inside it are shared.
   */
  @Override
  public CutoutProcessModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CutoutProcessModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The manager must be resolved first because it is the constructor argument; the two remaining
    // providers are read only after the object exists.
    CutoutProcessModel instance = new CutoutProcessModel(repositoryManagerProvider.get());
    CutoutProcessModel_MembersInjector.injectGson(instance, gsonProvider.get());
    CutoutProcessModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static CutoutProcessModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CutoutProcessModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds without the field step, for callers that supply gson and application themselves.
   */
  public static CutoutProcessModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutProcessModel(repositoryManager);
  }
}
