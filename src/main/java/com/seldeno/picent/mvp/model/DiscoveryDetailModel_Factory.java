/*
 * Supplies DiscoveryDetailModel objects from three providers held for the factory's lifetime.
 * get() hands them to the static provideInstance, which builds through the one-argument
 * constructor and then lets DiscoveryDetailModel_MembersInjector's static setters fill gson and
 * application. newInstance stops after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a DiscoveryDetailModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class DiscoveryDetailModel_Factory implements Factory<DiscoveryDetailModel> {
  /**
   * The constructor's only source, resolved again on every get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DiscoveryDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Never cached here: two calls return two distinct models.
   */
  @Override
  public DiscoveryDetailModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DiscoveryDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The object must exist before the setters below can write into it.
    DiscoveryDetailModel instance = new DiscoveryDetailModel(repositoryManagerProvider.get());
    DiscoveryDetailModel_MembersInjector.injectGson(instance, gsonProvider.get());
    // Application is set last: a failure in its provider drops the model and propagates to the
    // caller.
    DiscoveryDetailModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling any of them.
   */
  public static DiscoveryDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DiscoveryDetailModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DiscoveryDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new DiscoveryDetailModel(repositoryManager);
  }
}
