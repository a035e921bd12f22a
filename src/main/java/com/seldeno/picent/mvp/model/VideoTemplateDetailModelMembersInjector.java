/*
 * Sets the gson and application fields of an existing VideoTemplateDetailModel. injectMembers asks
 * both providers for a value on each call and passes them to the static helpers, which
 * VideoTemplateDetailModelFactory also calls directly right after constructing a model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoTemplateDetailModelMembersInjector
    implements MembersInjector<VideoTemplateDetailModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VideoTemplateDetailModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<VideoTemplateDetailModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new VideoTemplateDetailModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(VideoTemplateDetailModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Plain assignment to a package-visible field; a null argument is stored as is.
   */
  public static void injectGson(VideoTemplateDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      VideoTemplateDetailModel instance, Application application) {
    instance.application = application;
  }
}
