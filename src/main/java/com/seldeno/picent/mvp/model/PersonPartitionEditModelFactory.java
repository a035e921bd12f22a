/*
 * Supplies PersonPartitionEditModel objects to Dagger. get() passes through to provideInstance,
 * which hands a repository manager to the constructor and then sets gson and application using the
 * static setters of PersonPartitionEditModelMembersInjector. Every call asks all three providers
 * for a value. create wraps the providers in a factory, and newInstance only constructs a model,
 * leaving both fields for the caller.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PersonPartitionEditModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class PersonPartitionEditModelFactory implements Factory<PersonPartitionEditModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PersonPartitionEditModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PersonPartitionEditModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PersonPartitionEditModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor runs before injection, so it must not depend on gson or application.
    PersonPartitionEditModel instance = new PersonPartitionEditModel(repositoryManagerProvider.get());
    // Only the static setters are used, so no injector object is built here; the Gson provider is
    // asked before the Application provider.
    PersonPartitionEditModelMembersInjector.injectGson(instance, gsonProvider.get());
    PersonPartitionEditModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PersonPartitionEditModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PersonPartitionEditModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * No fields are set here; use this only if gson and application are assigned separately
   * afterwards.
   */
  public static PersonPartitionEditModel newInstance(IRepositoryManager repositoryManager) {
    return new PersonPartitionEditModel(repositoryManager);
  }
}
