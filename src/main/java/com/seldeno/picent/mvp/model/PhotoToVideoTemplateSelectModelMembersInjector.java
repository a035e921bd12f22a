/*
 * Stores a Gson provider and an Application provider and writes one value from each into a
 * PhotoToVideoTemplateSelectModel when injectMembers runs. The static setters are shared with
 * PhotoToVideoTemplateSelectModelFactory, which calls them right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the gson and application fields of a PhotoToVideoTemplateSelectModel from the two stored providers.
 */
public final class PhotoToVideoTemplateSelectModelMembersInjector implements MembersInjector<PhotoToVideoTemplateSelectModel> {
  /**
   * Asked for a value on every injectMembers call, never cached here.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoToVideoTemplateSelectModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PhotoToVideoTemplateSelectModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PhotoToVideoTemplateSelectModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(PhotoToVideoTemplateSelectModel instance) {
    // Gson comes first; if the Application provider throws, the model keeps the new gson and its
    // old application.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(PhotoToVideoTemplateSelectModel instance, Gson gson) {
    // A plain field write, so the field must be reachable from this package and each call replaces
    // the earlier value.
    instance.gson = gson;
  }

  public static void injectApplication(PhotoToVideoTemplateSelectModel instance, Application application) {
    instance.application = application;
  }
}
