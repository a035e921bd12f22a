/*
 * Supplies publishDynamicModel objects to Dagger. get() calls provideInstance, which passes a
 * repository manager to the publishDynamicModel constructor and then sets mGson and mApplication
 * through the static setters of publishDynamicModel_MembersInjector. Each call draws one value
 * from all three providers. create wraps the providers in a factory, while newInstance builds a
 * model and sets neither field.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a publishDynamicModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class PublishDynamicModelFactory implements Factory<publishDynamicModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PublishDynamicModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public publishDynamicModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static publishDynamicModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Construction precedes injection, so the publishDynamicModel constructor cannot rely on mGson
    // or mApplication.
    publishDynamicModel instance = new publishDynamicModel(repositoryManagerProvider.get());
    // Static setters are used directly, with mGson written before mApplication.
    publishDynamicModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    publishDynamicModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PublishDynamicModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PublishDynamicModelFactory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * The returned model lacks mGson and mApplication until they are injected separately.
   */
  public static publishDynamicModel newInstance(IRepositoryManager repositoryManager) {
    return new publishDynamicModel(repositoryManager);
  }
}
