/*
 * Supplies PrizeRecordModel objects to Dagger. get() goes through provideInstance, which builds
 * the model from a repository manager and then sets gson and application via the static setters of
 * PrizeRecordModel_MembersInjector. Each call asks all three providers once. create only wraps the
 * providers, and newInstance returns a model whose two fields are still unset.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PrizeRecordModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class PrizeRecordModelFactory implements Factory<PrizeRecordModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PrizeRecordModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PrizeRecordModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PrizeRecordModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Fields are written only after the constructor returns, so the constructor cannot use gson or
    // application.
    PrizeRecordModel instance = new PrizeRecordModel(repositoryManagerProvider.get());
    // The static setters are called directly instead of building an injector.
    PrizeRecordModel_MembersInjector.injectGson(instance, gsonProvider.get());
    PrizeRecordModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PrizeRecordModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PrizeRecordModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The fields stay unset until PrizeRecordModel_MembersInjector or other code fills them.
   */
  public static PrizeRecordModel newInstance(IRepositoryManager repositoryManager) {
    return new PrizeRecordModel(repositoryManager);
  }
}
