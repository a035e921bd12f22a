/*
 * Supplies DiscoveryModel objects from three providers kept for the factory's lifetime. get()
 * delegates to the static provideInstance, which constructs the model with the repository manager.
 * It then assigns the two lateinit fields, gson and application, through
 * DiscoveryModelMembersInjector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a DiscoveryModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class DiscoveryModelFactory implements Factory<DiscoveryModel> {
  /**
   * Resolved on each get() for the constructor.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DiscoveryModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * One new model per call.
   */
  @Override
  public DiscoveryModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DiscoveryModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Until the two setters below run, reading gson or application on this object throws, since
    // both are lateinit in DiscoveryModel.
    DiscoveryModel instance = new DiscoveryModel(repositoryManagerProvider.get());
    DiscoveryModelMembersInjector.injectGson(instance, gsonProvider.get());
    DiscoveryModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static DiscoveryModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DiscoveryModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The returned model has gson and application uninitialized; touching either before assigning it
   * throws.
   */
  public static DiscoveryModel newInstance(IRepositoryManager repositoryManager) {
    return new DiscoveryModel(repositoryManager);
  }
}
