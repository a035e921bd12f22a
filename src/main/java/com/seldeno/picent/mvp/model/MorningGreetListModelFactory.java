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
  private final Provider<IRepositoryManager> appManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MorningGreetListModelFactory(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.appManagerProvider = appManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MorningGreetListModel get() {
    return provideInstance(appManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MorningGreetListModel provideInstance(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    MorningGreetListModel instance = new MorningGreetListModel(appManagerProvider.get());
    MorningGreetListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MorningGreetListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MorningGreetListModelFactory create(
      Provider<IRepositoryManager> appManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MorningGreetListModelFactory(appManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MorningGreetListModel newInstance(IRepositoryManager appManager) {
    return new MorningGreetListModel(appManager);
  }
}
