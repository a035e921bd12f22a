/*
 * Produces HomeModel instances. get() passes the three stored providers to provideInstance, which
 * constructs the model with the repository manager and then sets gson and application through the
 * static setters on HomeModelMembersInjector. The providers are final and shared by every call,
 * while each get() builds a new model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a HomeModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class HomeModelFactory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HomeModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HomeModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor gets only the repository manager; the next two lines add gson and
    // application after it has run.
    HomeModel instance = new HomeModel(repositoryManagerProvider.get());
    HomeModelMembersInjector.injectGson(instance, gsonProvider.get());
    HomeModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * A thin wrapper over the constructor; the providers are stored unchanged.
   */
  public static HomeModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HomeModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips setting gson and application, so callers must inject those fields themselves before use.
   */
  public static HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new HomeModel(repositoryManager);
  }
}
