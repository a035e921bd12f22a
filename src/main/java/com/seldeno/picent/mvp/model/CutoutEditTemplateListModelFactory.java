/*
 * Supplies CutoutEditTemplateListModel objects from three providers kept for the factory's
 * lifetime. Each get() routes through the static provideInstance, so both the factory and direct
 * callers construct the model and set the same two fields. newInstance is the path that leaves out
 * Gson and Application.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CutoutEditTemplateListModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class CutoutEditTemplateListModelFactory implements Factory<CutoutEditTemplateListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutEditTemplateListModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call resolves all three providers again and returns a distinct model.
   */
  @Override
  public CutoutEditTemplateListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CutoutEditTemplateListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The manager is the only constructor argument; the model has to exist before its fields can
    // be set.
    CutoutEditTemplateListModel instance = new CutoutEditTemplateListModel(repositoryManagerProvider.get());
    CutoutEditTemplateListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    CutoutEditTemplateListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static CutoutEditTemplateListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CutoutEditTemplateListModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Useful when the manager is already in hand. Gson and application remain unset unless assigned
   * afterwards, for instance through CutoutEditTemplateListModel_MembersInjector's static setters.
   */
  public static CutoutEditTemplateListModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutEditTemplateListModel(repositoryManager);
  }
}
