/*
 * Supplies a FrameEditModel on demand. get() forwards the three providers kept in final fields to
 * provideInstance, which constructs the model with the repository manager and then assigns gson
 * and application through FrameEditModel_MembersInjector. No instance is cached here, so repeated
 * get() calls yield distinct models.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FrameEditModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class FrameEditModel_Factory implements Factory<FrameEditModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameEditModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FrameEditModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FrameEditModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Only the repository manager goes through the constructor; gson and application are filled
    // afterwards, so the constructor body cannot rely on them being set by this factory.
    FrameEditModel instance = new FrameEditModel(repositoryManagerProvider.get());
    FrameEditModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FrameEditModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FrameEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FrameEditModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Returns a model whose gson and application have not been set by this method;
   * FrameEditModel_MembersInjector has to be applied before code that needs them runs.
   */
  public static FrameEditModel newInstance(IRepositoryManager repositoryManager) {
    return new FrameEditModel(repositoryManager);
  }
}
