/*
 * Fills the gson and application fields of an existing PhotoToVideoPreviewModel. injectMembers
 * asks each provider for a value on every call and passes it to the static helpers; callers that
 * already hold a Gson and Application can call injectGson and injectApplication directly instead.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoToVideoPreviewModelMembersInjector implements MembersInjector<PhotoToVideoPreviewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoToVideoPreviewModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PhotoToVideoPreviewModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PhotoToVideoPreviewModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(PhotoToVideoPreviewModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Writes the field directly, so this needs package access to PhotoToVideoPreviewModel; null is
   * accepted and stored.
   */
  public static void injectGson(PhotoToVideoPreviewModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      PhotoToVideoPreviewModel instance, Application application) {
    instance.application = application;
  }
}
