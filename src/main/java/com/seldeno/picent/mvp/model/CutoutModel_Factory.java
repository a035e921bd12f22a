/*
 * Supplies CutoutModel objects from three providers held for the factory's lifetime. Construction
 * and field filling live in the static provideInstance, so get() and outside callers share one
 * code path. newInstance constructs without touching the fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CutoutModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class CutoutModel_Factory implements Factory<CutoutModel> {
  /**
   * Called once per get() for the constructor argument.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * No caching: two calls give two models, each with whatever the providers return at that moment.
   */
  @Override
  public CutoutModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CutoutModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    CutoutModel instance = new CutoutModel(repositoryManagerProvider.get());
    // Gson goes in before application; the setters write separate fields, so swapping them changes
    // nothing.
    CutoutModel_MembersInjector.injectGson(instance, gsonProvider.get());
    CutoutModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Keeps the providers uncalled until the first get().
   */
  public static CutoutModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CutoutModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CutoutModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutModel(repositoryManager);
  }
}
