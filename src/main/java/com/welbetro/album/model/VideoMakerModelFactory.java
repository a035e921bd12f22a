/*
 * Builds VideoMakerModel objects for Dagger's object graph. get() hands this factory's three
 * providers to provideInstance, which constructs the model with a repository manager and then
 * fills its gson and application fields through VideoMakerModelMembersInjector's static setters.
 * Nothing here caches a result, so each get() call yields a new model. newInstance only runs the
 * constructor, so a model built that way gets neither field from this class.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoMakerModelFactory implements Factory<VideoMakerModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VideoMakerModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VideoMakerModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static VideoMakerModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VideoMakerModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static VideoMakerModel newInstance(IRepositoryManager repositoryManager) {
    return new VideoMakerModel(repositoryManager);
  }

  public static VideoMakerModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The repository manager goes in through the constructor before any field is set. The setters
    // then write gson first and application second, storing whatever the providers return without
    // a null check.
    VideoMakerModel instance = new VideoMakerModel(repositoryManagerProvider.get());
    VideoMakerModelMembersInjector.injectGson(instance, gsonProvider.get());
    VideoMakerModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
