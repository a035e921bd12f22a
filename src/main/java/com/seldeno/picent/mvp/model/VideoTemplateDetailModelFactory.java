/*
 * Builds VideoTemplateDetailModel instances. get() hands the three stored providers to
 * provideInstance, which constructs the model with the repository manager and then writes its gson
 * and application fields through VideoTemplateDetailModelMembersInjector. Every get() call asks
 * each provider again, so reuse of values across models is decided by the providers given to
 * create or the constructor.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoTemplateDetailModelFactory implements Factory<VideoTemplateDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VideoTemplateDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static VideoTemplateDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VideoTemplateDetailModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  @Override
  public VideoTemplateDetailModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Returns a model with only its repository manager; gson and application need a separate
   * injection step.
   */
  public static VideoTemplateDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new VideoTemplateDetailModel(repositoryManager);
  }

  public static VideoTemplateDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes before field injection, since the two injector calls write into the
    // instance made here.
    VideoTemplateDetailModel instance = new VideoTemplateDetailModel(repositoryManagerProvider.get());
    VideoTemplateDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
    VideoTemplateDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
