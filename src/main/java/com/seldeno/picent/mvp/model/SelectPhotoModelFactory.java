/*
 * Creates SelectPhotoModel objects for Dagger. get() runs provideInstance, which passes the
 * repository manager to the constructor and then hands the new object to
 * SelectPhotoModel_MembersInjector's static setters for gson and application. No instance is
 * cached here, so each get() yields a separate model, and newInstance covers the constructor only.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SelectPhotoModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class SelectPhotoModelFactory implements Factory<SelectPhotoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SelectPhotoModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SelectPhotoModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static SelectPhotoModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor must run first because the field setters need an object to write into; the
    // repository manager is its only argument.
    SelectPhotoModel instance = new SelectPhotoModel(repositoryManagerProvider.get());
    SelectPhotoModel_MembersInjector.injectGson(instance, gsonProvider.get());
    SelectPhotoModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static SelectPhotoModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SelectPhotoModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips field injection, so gson and application are not set by this path and a caller must
   * inject them.
   */
  public static SelectPhotoModel newInstance(IRepositoryManager repositoryManager) {
    return new SelectPhotoModel(repositoryManager);
  }
}
