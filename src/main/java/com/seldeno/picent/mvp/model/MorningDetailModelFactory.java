/*
 * Builds a MorningDetailModel on each get(). get() passes the repository manager, Gson and
 * Application providers to provideInstance. That method constructs the model from the repository
 * manager, then sets the mGson and mApplication fields through
 * MorningDetailModel_MembersInjector's injectMGson and injectMApplication. The providers are final
 * and shared across calls, and no model is cached.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a MorningDetailModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class MorningDetailModelFactory implements Factory<MorningDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MorningDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MorningDetailModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MorningDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Construction receives only the repository manager, so mGson and mApplication are not yet set
    // by this factory while the constructor runs.
    MorningDetailModel instance = new MorningDetailModel(repositoryManagerProvider.get());
    MorningDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // After this line the model holds all three dependencies; that is guaranteed only on this
    // path.
    MorningDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MorningDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MorningDetailModelFactory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Does no field injection, so mGson and mApplication must be filled afterwards with
   * MorningDetailModel_MembersInjector.
   */
  public static MorningDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new MorningDetailModel(repositoryManager);
  }
}
