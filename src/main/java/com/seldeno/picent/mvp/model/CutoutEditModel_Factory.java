/*
 * Supplies CutoutEditModel objects from a repository manager, Gson and Application provider kept
 * for the factory's lifetime. get() passes the stored providers to provideInstance, which builds,
 * fills and returns one model per call; newInstance only builds.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CutoutEditModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class CutoutEditModel_Factory implements Factory<CutoutEditModel> {
  /**
   * Resolved once per get() and never cached here.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutEditModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CutoutEditModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CutoutEditModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Constructor injection comes first because injectGson and injectApplication need the object
    // to write into.
    CutoutEditModel instance = new CutoutEditModel(repositoryManagerProvider.get());
    // Gson is set before application here, the reverse of
    // CutoutEditModel_MembersInjector.injectMembers. Neither setter reads the other field, so the
    // order has no effect on the result.
    CutoutEditModel_MembersInjector.injectGson(instance, gsonProvider.get());
    CutoutEditModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static CutoutEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CutoutEditModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CutoutEditModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutEditModel(repositoryManager);
  }
}
