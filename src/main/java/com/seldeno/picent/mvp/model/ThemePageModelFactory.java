/*
 * Builds ThemePageModel objects for Dagger with no caching. Each get() calls provideInstance,
 * which constructs the model around the repository manager and then sets gson and application
 * through ThemePageModelMembersInjector's static methods. create is a thin wrapper over the
 * constructor, and newInstance gives a model without field injection.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ThemePageModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class ThemePageModelFactory implements Factory<ThemePageModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ThemePageModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ThemePageModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ThemePageModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The field setters need the object this line creates, so construction has to come before both
    // inject calls.
    ThemePageModel instance = new ThemePageModel(repositoryManagerProvider.get());
    ThemePageModelMembersInjector.injectGson(instance, gsonProvider.get());
    ThemePageModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ThemePageModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ThemePageModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Unlike provideInstance, this leaves gson and application unset; a caller using it must fill
   * them, for example through ThemePageModelMembersInjector.injectMembers.
   */
  public static ThemePageModel newInstance(IRepositoryManager repositoryManager) {
    return new ThemePageModel(repositoryManager);
  }
}
