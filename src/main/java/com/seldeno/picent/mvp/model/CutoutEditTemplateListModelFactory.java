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

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public CutoutEditTemplateListModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CutoutEditTemplateListModel get() {
    return provideInstance(repositoryManagerProvider, applicationProvider, gsonProvider);
  }

  public static CutoutEditTemplateListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    CutoutEditTemplateListModel instance = new CutoutEditTemplateListModel(repositoryManagerProvider.get());
    CutoutEditTemplateListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    CutoutEditTemplateListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static CutoutEditTemplateListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    return new CutoutEditTemplateListModelFactory(repositoryManagerProvider, applicationProvider, gsonProvider);
  }

  public static CutoutEditTemplateListModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutEditTemplateListModel(repositoryManager);
  }
}
