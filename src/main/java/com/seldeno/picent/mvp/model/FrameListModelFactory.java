/*
 * Creates FrameListModel objects for whoever holds this factory. get() passes the three final
 * provider fields to provideInstance, which constructs the model with the repository manager and
 * then sets gson and application via FrameListModel_MembersInjector. Because nothing is kept
 * between calls, every get() gives back a separate model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FrameListModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class FrameListModelFactory implements Factory<FrameListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameListModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FrameListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FrameListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor sees only the repository manager; gson and application are assigned on the
    // next two lines, after it returns.
    FrameListModel instance = new FrameListModel(repositoryManagerProvider.get());
    FrameListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FrameListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the constructor, so the factory keeps the providers exactly as passed.
   */
  public static FrameListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FrameListModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Leaves gson and application unset by this method; FrameListModel_MembersInjector must fill
   * them before they are used.
   */
  public static FrameListModel newInstance(IRepositoryManager repositoryManager) {
    return new FrameListModel(repositoryManager);
  }
}
