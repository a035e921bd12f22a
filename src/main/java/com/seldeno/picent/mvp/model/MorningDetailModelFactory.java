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
  private final Provider<IRepositoryManager> appManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MorningDetailModelFactory(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.appManagerProvider = appManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MorningDetailModel get() {
    return provideInstance(appManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MorningDetailModel provideInstance(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    MorningDetailModel instance = new MorningDetailModel(appManagerProvider.get());
    MorningDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MorningDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MorningDetailModelFactory create(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MorningDetailModelFactory(appManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MorningDetailModel newInstance(IRepositoryManager appManager) {
    return new MorningDetailModel(appManager);
  }
}
