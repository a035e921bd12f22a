/*
 * Supplies MorningGreetModel objects to Dagger by passing a repository manager to the constructor
 * and then reusing the static setters of MorningGreetModel_MembersInjector for the mGson and
 * mApplication fields. get() delegates to provideInstance, which pulls one value from each of the
 * three providers per call. create only wraps the providers, and newInstance runs the constructor
 * alone and leaves both fields unset.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a MorningGreetModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class MorningGreetModelFactory implements Factory<MorningGreetModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MorningGreetModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MorningGreetModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MorningGreetModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // The constructor runs before either field is written, so code inside the MorningGreetModel
    // constructor cannot rely on mGson or mApplication.
    MorningGreetModel instance = new MorningGreetModel(repositoryManagerProvider.get());
    MorningGreetModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MorningGreetModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MorningGreetModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MorningGreetModelFactory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Callers must fill mGson and mApplication themselves afterwards, for example with
   * MorningGreetModel_MembersInjector.injectMembers.
   */
  public static MorningGreetModel newInstance(IRepositoryManager repositoryManager) {
    return new MorningGreetModel(repositoryManager);
  }
}
