/*
 * Supplies CutoutListModel objects from three providers that live as long as the factory. get()
 * delegates to the static provideInstance, which constructs with the repository manager and then
 * calls CutoutListModel_MembersInjector's setters. create is the static way to obtain a factory.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CutoutListModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class CutoutListModelFactory implements Factory<CutoutListModel> {
  /**
   * Only this provider feeds the constructor; the other two feed field setters after construction.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutListModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CutoutListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CutoutListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    CutoutListModel instance = new CutoutListModel(repositoryManagerProvider.get());
    CutoutListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    // Application is set last; if its provider throws, the partly filled model is dropped and the
    // exception reaches the caller of get().
    CutoutListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static CutoutListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CutoutListModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * No Gson or Application here, so the two fields stay unset.
   */
  public static CutoutListModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutListModel(repositoryManager);
  }
}
