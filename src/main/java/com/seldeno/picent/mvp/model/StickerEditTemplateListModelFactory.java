/*
 * Produces StickerEditTemplateListModel objects for the Dagger graph. The constructor stores the
 * repository-manager, Gson and Application providers. Each get() delegates to provideInstance,
 * which first constructs the model from the repository manager and then assigns gson and
 * application through StickerEditTemplateListModelMembersInjector. Nothing is retained, so each
 * get() yields a distinct model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerEditTemplateListModelFactory implements Factory<StickerEditTemplateListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public StickerEditTemplateListModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
                                             Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static entry point that just wraps the constructor. Keep its parameter order the same as the
   * constructor's: repository manager, Gson, Application.
   */
  public static StickerEditTemplateListModelFactory create(
          Provider<IRepositoryManager> repositoryManagerProvider,Provider<Gson> gsonProvider,Provider<Application> applicationProvider) {
    return new StickerEditTemplateListModelFactory(repositoryManagerProvider,gsonProvider,applicationProvider);
  }

  /**
   * Only the constructor argument is supplied. The gson and application fields stay unset until
   * the members injector is applied.
   */
  public static StickerEditTemplateListModel newInstance(IRepositoryManager repositoryManager) {
    return new StickerEditTemplateListModel(repositoryManager);
  }

  public static StickerEditTemplateListModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider,
                                                             Provider<Gson> gsonProvider,
                                                             Provider<Application> applicationProvider) {
    // Construction precedes injection, so the constructor cannot use gson or application.
    StickerEditTemplateListModel instance = new StickerEditTemplateListModel(repositoryManagerProvider.get());
    StickerEditTemplateListModelMembersInjector.injectGson(instance, gsonProvider.get());
    StickerEditTemplateListModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Each call builds and injects a fresh model by reading every provider again.
   */
  @Override
  public StickerEditTemplateListModel get() {
    return provideInstance(repositoryManagerProvider,gsonProvider,applicationProvider);
  }
}
