/*
 * Produces a new SortModel on each get() call by way of provideInstance. The repository manager
 * goes into the constructor, and then gson and application are written by
 * SortModel_MembersInjector's static setters. create only stores the providers, and newInstance
 * builds a model without those two fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SortModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class SortModel_Factory implements Factory<SortModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SortModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Delegates to the static provideInstance, so a caller holding only providers can build the same
   * model without a factory object.
   */
  @Override
  public SortModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static SortModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Field injection happens after construction, so the constructor itself cannot see the
    // injected gson or application values.
    SortModel instance = new SortModel(repositoryManagerProvider.get());
    SortModel_MembersInjector.injectGson(instance, gsonProvider.get());
    SortModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static SortModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SortModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static SortModel newInstance(IRepositoryManager repositoryManager) {
    return new SortModel(repositoryManager);
  }
}
