/*
 * Supplies CutoutTemplateDetailModel objects from three providers that stay with the factory for
 * its lifetime. A call to get() goes through the static provideInstance, which constructs with the
 * repository manager. It then has CutoutTemplateDetailModel_MembersInjector set gson and
 * application.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CutoutTemplateDetailModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class CutoutTemplateDetailModelFactory implements Factory<CutoutTemplateDetailModel> {
  /**
   * Read on each get(), never stored as a value here.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutTemplateDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a distinct model per call; sharing one instance would have to be arranged by whatever
   * wraps this factory.
   */
  @Override
  public CutoutTemplateDetailModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CutoutTemplateDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    CutoutTemplateDetailModel instance = new CutoutTemplateDetailModel(repositoryManagerProvider.get());
    // Field setters follow construction because they write into the object; gson is set first,
    // then application.
    CutoutTemplateDetailModel_MembersInjector.injectGson(instance, gsonProvider.get());
    CutoutTemplateDetailModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static CutoutTemplateDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CutoutTemplateDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Gives a model with only its constructor argument set; gson and application stay unset.
   */
  public static CutoutTemplateDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new CutoutTemplateDetailModel(repositoryManager);
  }
}
