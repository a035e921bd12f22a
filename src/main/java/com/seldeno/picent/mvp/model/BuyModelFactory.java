/*
 * get delegates to the static provideInstance, which reads each of the three providers once per
 * call. The repository manager feeds the constructor, then Gson and Application are written
 * through the static setters of BuyModel_MembersInjector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a BuyModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class BuyModelFactory implements Factory<BuyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public BuyModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BuyModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static BuyModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Injection happens after the constructor returns, so neither gson nor application has been
    // injected while BuyModel's constructor runs.
    BuyModel instance = new BuyModel(repositoryManagerProvider.get());
    BuyModel_MembersInjector.injectGson(instance, gsonProvider.get());
    BuyModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * create only keeps the providers; no repository manager, Gson or Application is obtained until
   * get runs.
   */
  public static BuyModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new BuyModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * newInstance constructs without injecting, so its BuyModel lacks gson and application until a
   * members injector or the two static setters fill them.
   */
  public static BuyModel newInstance(IRepositoryManager repositoryManager) {
    return new BuyModel(repositoryManager);
  }
}
