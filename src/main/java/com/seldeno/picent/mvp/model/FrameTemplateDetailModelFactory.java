/*
 * Returns a new FrameTemplateDetailModel from each get(). get() delegates to provideInstance with
 * the three final provider fields. provideInstance constructs the model from the repository
 * manager, then assigns gson and application using the static setters of
 * FrameTemplateDetailModel_MembersInjector. Nothing produced is cached, so no two calls share a
 * model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FrameTemplateDetailModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class FrameTemplateDetailModelFactory implements Factory<FrameTemplateDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameTemplateDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FrameTemplateDetailModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FrameTemplateDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction takes only the repository manager; gson and application are still unset by this
    // factory while the constructor body runs.
    FrameTemplateDetailModel instance = new FrameTemplateDetailModel(repositoryManagerProvider.get());
    FrameTemplateDetailModel_MembersInjector.injectGson(instance, gsonProvider.get());
    // From here on the returned model has all three dependencies; newInstance gives no such
    // guarantee.
    FrameTemplateDetailModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FrameTemplateDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FrameTemplateDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model without touching gson or application, so
   * FrameTemplateDetailModel_MembersInjector must be run on the result before those fields are
   * read.
   */
  public static FrameTemplateDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new FrameTemplateDetailModel(repositoryManager);
  }
}
