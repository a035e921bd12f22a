/*
 * Hands out a new WallPaperModel on each get(). provideInstance calls the constructor with the
 * repository manager and then sets gson and application via WallPaperModel_MembersInjector's
 * static setters. Only providers are stored, so nothing is built when the factory is created, and
 * newInstance skips the field setters.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a WallPaperModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class WallPaperModelFactory implements Factory<WallPaperModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Stores the providers without calling them, so a provider that throws fails only when get()
   * runs.
   */
  public WallPaperModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WallPaperModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static WallPaperModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Providers are read in the order repository manager, gson, application, once each per model.
    WallPaperModel instance = new WallPaperModel(repositoryManagerProvider.get());
    WallPaperModel_MembersInjector.injectGson(instance, gsonProvider.get());
    WallPaperModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static WallPaperModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WallPaperModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The model returned here has no gson or application set by this class.
   */
  public static WallPaperModel newInstance(IRepositoryManager repositoryManager) {
    return new WallPaperModel(repositoryManager);
  }
}
