/*
 * Builds a FrameModel on each get(). The stored repository manager, Gson and Application providers
 * go to provideInstance, which constructs the model with the repository manager and then sets the
 * two remaining fields through FrameModel_MembersInjector. The providers are set once in the
 * constructor and reused on every call.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FrameModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class FrameModelFactory implements Factory<FrameModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FrameModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FrameModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Gson and application are filled only after this constructor returns, so the constructor
    // cannot depend on this factory having set them.
    FrameModel instance = new FrameModel(repositoryManagerProvider.get());
    FrameModel_MembersInjector.injectGson(instance, gsonProvider.get());
    // Gson is written before Application; each provider is queried once per call.
    FrameModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FrameModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FrameModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * No field injection happens here, so gson and application must be supplied afterwards through
   * FrameModel_MembersInjector.
   */
  public static FrameModel newInstance(IRepositoryManager repositoryManager) {
    return new FrameModel(repositoryManager);
  }
}
