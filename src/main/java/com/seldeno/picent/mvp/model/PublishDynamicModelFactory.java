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
  private final Provider<IRepositoryManager> appManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PublishDynamicModelFactory(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.appManagerProvider = appManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public publishDynamicModel get() {
    return provideInstance(appManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static publishDynamicModel provideInstance(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    publishDynamicModel instance = new publishDynamicModel(appManagerProvider.get());
    publishDynamicModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    publishDynamicModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PublishDynamicModelFactory create(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PublishDynamicModelFactory(appManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static publishDynamicModel newInstance(IRepositoryManager appManager) {
    return new publishDynamicModel(appManager);
  }
}
