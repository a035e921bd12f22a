/*
 * Produces FrameEditTemplateListModel instances for the injection graph. Each get() passes the
 * stored repository manager, Gson and Application providers to provideInstance. That method
 * constructs the model with the repository manager, then writes gson and application through the
 * static setters of FrameEditTemplateListModel_MembersInjector. The providers are fixed at
 * construction and shared across calls, while each call builds a new model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FrameEditTemplateListModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class FrameEditTemplateListModelFactory implements Factory<FrameEditTemplateListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameEditTemplateListModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FrameEditTemplateListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FrameEditTemplateListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The repository manager is the sole constructor argument; both remaining dependencies arrive
    // only after construction finishes.
    FrameEditTemplateListModel instance = new FrameEditTemplateListModel(repositoryManagerProvider.get());
    FrameEditTemplateListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    // After this line the instance has all three dependencies, and that holds only on this path,
    // not for newInstance.
    FrameEditTemplateListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FrameEditTemplateListModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FrameEditTemplateListModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Constructs without field injection, leaving gson and application as the model's own
   * constructor leaves them.
   */
  public static FrameEditTemplateListModel newInstance(IRepositoryManager repositoryManager) {
    return new FrameEditTemplateListModel(repositoryManager);
  }
}
