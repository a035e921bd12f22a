/*
 * Supplies SelectMusicModel objects to Dagger. get() calls provideInstance, which passes a
 * repository manager to the constructor and then sets gson and application through the static
 * setters of SelectMusicModel_MembersInjector. Each call pulls one value from each of the three
 * providers. create only wraps the providers, and newInstance returns a model without either field
 * set.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SelectMusicModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class SelectMusicModel_Factory implements Factory<SelectMusicModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SelectMusicModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SelectMusicModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static SelectMusicModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor completes before injection, so it must not depend on gson or application.
    SelectMusicModel instance = new SelectMusicModel(repositoryManagerProvider.get());
    // Static setters are called without an injector object; gson is written before application.
    SelectMusicModel_MembersInjector.injectGson(instance, gsonProvider.get());
    SelectMusicModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static SelectMusicModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SelectMusicModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The caller is responsible for setting gson and application on the returned model.
   */
  public static SelectMusicModel newInstance(IRepositoryManager repositoryManager) {
    return new SelectMusicModel(repositoryManager);
  }
}
