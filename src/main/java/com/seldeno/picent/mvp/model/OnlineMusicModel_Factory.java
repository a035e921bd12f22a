/*
 * Supplies OnlineMusicModel objects to Dagger: get() calls provideInstance, which passes a
 * repository manager to the constructor and then sets the gson and application fields through the
 * static setters of OnlineMusicModel_MembersInjector. Each get() pulls one value from each of the
 * three providers. create only stores the providers, while newInstance builds a model without
 * setting either field.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a OnlineMusicModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class OnlineMusicModel_Factory implements Factory<OnlineMusicModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public OnlineMusicModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OnlineMusicModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static OnlineMusicModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes first, so the OnlineMusicModel constructor cannot see gson or application
    // yet.
    OnlineMusicModel instance = new OnlineMusicModel(repositoryManagerProvider.get());
    // These calls use the static setters, so no OnlineMusicModel_MembersInjector object is
    // created.
    OnlineMusicModel_MembersInjector.injectGson(instance, gsonProvider.get());
    OnlineMusicModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static OnlineMusicModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new OnlineMusicModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The returned model lacks gson and application until someone injects them.
   */
  public static OnlineMusicModel newInstance(IRepositoryManager repositoryManager) {
    return new OnlineMusicModel(repositoryManager);
  }
}
