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
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public CutoutEditModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CutoutEditModel get() {
    return provideInstance(repositoryManagerProvider, applicationProvider, gsonProvider);
  }

  public static CutoutEditModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    CutoutEditModel instance = new CutoutEditModel(repositoryManagerProvider.get());
    CutoutEditModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    CutoutEditModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static CutoutEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    return new CutoutEditModel_Factory(repositoryManagerProvider, applicationProvider, gsonProvider);
  }

  public static CutoutEditModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutEditModel(repositoryManager);
  }
}
