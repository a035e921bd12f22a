/*
 * Produces StickerEditModel instances for Dagger. get() hands the stored providers to
 * provideInstance. provideInstance constructs the model with an IRepositoryManager, then sets gson
 * and application through StickerEditModelMembersInjector's static setters, so every returned
 * model is fully wired. create wraps the three providers into a factory, while newInstance builds
 * a model from a ready manager and skips both fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerEditModelFactory implements Factory<StickerEditModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public StickerEditModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StickerEditModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static StickerEditModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Fields can only be set once the instance exists. Every call asks each provider again and
    // returns a separate model.
    StickerEditModel instance = new StickerEditModel(managerProvider.get());
    StickerEditModelMembersInjector.injectGson(instance, gsonProvider.get());
    StickerEditModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static StickerEditModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new StickerEditModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * gson and application are left unset until the caller injects them.
   */
  public static StickerEditModel newInstance(IRepositoryManager repositoryManager) {
    return new StickerEditModel(repositoryManager);
  }
}
