/*
 * Supplies MomentsModel objects. get() forwards the three final provider fields to
 * provideInstance, which constructs the model with the repository manager and then sets gson and
 * application via MomentsModel_MembersInjector. No instance is retained, so every get() yields a
 * distinct model built from fresh provider calls.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a MomentsModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class MomentsModelFactory implements Factory<MomentsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MomentsModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MomentsModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static MomentsModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The repository manager is the only constructor input; gson and application are assigned only
    // after the constructor returns.
    MomentsModel instance = new MomentsModel(repositoryManagerProvider.get());
    MomentsModel_MembersInjector.injectGson(instance, gsonProvider.get());
    // Gson has already been set by the previous line, so both fields are filled before the model
    // is returned.
    MomentsModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static MomentsModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MomentsModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Leaves gson and application unset by this method; MomentsModel_MembersInjector must be applied
   * before those fields are used.
   */
  public static MomentsModel newInstance(IRepositoryManager repositoryManager) {
    return new MomentsModel(repositoryManager);
  }
}
