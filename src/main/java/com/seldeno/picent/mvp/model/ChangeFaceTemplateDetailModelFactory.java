/*
 * Supplies ChangeFaceTemplateDetailModel objects to a Dagger graph from three providers kept for
 * the factory's lifetime. get() hands the stored providers to the static provideInstance, which
 * can also be called without a factory object. newInstance covers the case where only the
 * repository manager is at hand.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ChangeFaceTemplateDetailModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class ChangeFaceTemplateDetailModelFactory implements Factory<ChangeFaceTemplateDetailModel> {
  /**
   * Held unresolved, and each get() asks it again, so whether models share one manager depends on
   * this provider.
   */
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChangeFaceTemplateDetailModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChangeFaceTemplateDetailModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Resolves the manager for the constructor first, since the two field setters need an object to
   * write into, then gson and application. An exception from any provider means no model is
   * returned.
   */
  public static ChangeFaceTemplateDetailModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    ChangeFaceTemplateDetailModel instance = new ChangeFaceTemplateDetailModel(managerProvider.get());
    ChangeFaceTemplateDetailModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChangeFaceTemplateDetailModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ChangeFaceTemplateDetailModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChangeFaceTemplateDetailModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  public static ChangeFaceTemplateDetailModel newInstance(IRepositoryManager manager) {
    return new ChangeFaceTemplateDetailModel(manager);
  }
}
