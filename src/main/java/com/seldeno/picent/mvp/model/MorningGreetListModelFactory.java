/*
 * Supplies a MorningGreetListModel on each get(). get() hands the three final provider fields to
 * provideInstance. That method constructs the model with the repository manager and then assigns
 * mGson and mApplication using the static setters of MorningGreetListModel_MembersInjector.
 * Providers are fixed at construction and reused, while each call creates a new model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a MorningGreetListModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class MorningGreetListModelFactory implements Factory<MorningGreetListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MorningGreetListModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MorningGreetListModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MorningGreetListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Only the repository manager reaches the constructor; mGson and mApplication are assigned on
    // the following lines, after the constructor has run.
    MorningGreetListModel instance = new MorningGreetListModel(repositoryManagerProvider.get());
    MorningGreetListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // mGson is set before mApplication, and each provider is asked once per provideInstance call.
    MorningGreetListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Simply wraps the constructor; the providers are stored as passed.
   */
  public static MorningGreetListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MorningGreetListModelFactory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model without mGson or mApplication set by this method, so callers must inject them
   * before relying on either field.
   */
  public static MorningGreetListModel newInstance(IRepositoryManager repositoryManager) {
    return new MorningGreetListModel(repositoryManager);
  }
}
