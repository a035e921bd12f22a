/*
 * Supplies PhotoToVideoTemplateSelectModel objects to Dagger. get() calls provideInstance, which
 * constructs the model with a repository manager and then writes gson and application using the
 * static setters of PhotoToVideoTemplateSelectModelMembersInjector. Every call pulls one value
 * from each of the three providers. create stores the providers, and newInstance gives a model
 * whose gson and application are not yet set.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PhotoToVideoTemplateSelectModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class PhotoToVideoTemplateSelectModelFactory implements Factory<PhotoToVideoTemplateSelectModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoToVideoTemplateSelectModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhotoToVideoTemplateSelectModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PhotoToVideoTemplateSelectModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor finishes before any field is injected, so it cannot read gson or
    // application.
    PhotoToVideoTemplateSelectModel instance = new PhotoToVideoTemplateSelectModel(repositoryManagerProvider.get());
    // Static setters are called directly, so no injector object is created; gson is written before
    // application.
    PhotoToVideoTemplateSelectModelMembersInjector.injectGson(instance, gsonProvider.get());
    PhotoToVideoTemplateSelectModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PhotoToVideoTemplateSelectModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhotoToVideoTemplateSelectModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The caller must set gson and application afterwards, for example with
   * PhotoToVideoTemplateSelectModelMembersInjector.injectMembers.
   */
  public static PhotoToVideoTemplateSelectModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotoToVideoTemplateSelectModel(repositoryManager);
  }
}
