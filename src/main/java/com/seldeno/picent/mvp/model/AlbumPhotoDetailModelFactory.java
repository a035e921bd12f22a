/*
 * get delegates to the static provideInstance, which reads each provider once per call. The
 * repository manager goes to the constructor, then the application is written through
 * AlbumPhotoDetailModelMembersInjector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AlbumPhotoDetailModel on each get() and keeps no instance between calls.
 */
public final class AlbumPhotoDetailModelFactory implements Factory<AlbumPhotoDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public AlbumPhotoDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AlbumPhotoDetailModel get() {
    return provideInstance(repositoryManagerProvider, applicationProvider);
  }

  public static AlbumPhotoDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    // The constructor runs before the application field is set, so that field has not been
    // injected while the constructor runs.
    AlbumPhotoDetailModel instance = new AlbumPhotoDetailModel(repositoryManagerProvider.get());
    AlbumPhotoDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * create only stores the two providers; neither is read until get is called.
   */
  public static AlbumPhotoDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new AlbumPhotoDetailModelFactory(repositoryManagerProvider, applicationProvider);
  }

  /**
   * newInstance calls only the constructor, so its model has no injected application until
   * injectApplication or a members injector sets it.
   */
  public static AlbumPhotoDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new AlbumPhotoDetailModel(repositoryManager);
  }
}
