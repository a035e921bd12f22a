/*
 * get hands the stored providers to the static provideInstance, which takes one value from each.
 * The repository manager goes to the constructor, then Gson and Application are written through
 * CameraPhotoPreviewModel_MembersInjector. Two get calls therefore give two separate models, each
 * built from fresh provider reads.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CameraPhotoPreviewModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class CameraPhotoPreviewModelFactory implements Factory<CameraPhotoPreviewModel> {
  /**
   * Read once for each model built; its value is the only constructor argument.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CameraPhotoPreviewModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CameraPhotoPreviewModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CameraPhotoPreviewModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Fields are injected after construction, so CameraPhotoPreviewModel's constructor runs before
    // gson or application is injected.
    CameraPhotoPreviewModel instance = new CameraPhotoPreviewModel(repositoryManagerProvider.get());
    CameraPhotoPreviewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    CameraPhotoPreviewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * create stores the providers without reading any of them.
   */
  public static CameraPhotoPreviewModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CameraPhotoPreviewModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * newInstance skips field injection, leaving gson and application unset until something calls
   * the members injector or its static setters.
   */
  public static CameraPhotoPreviewModel newInstance(IRepositoryManager repositoryManager) {
    return new CameraPhotoPreviewModel(repositoryManager);
  }
}
