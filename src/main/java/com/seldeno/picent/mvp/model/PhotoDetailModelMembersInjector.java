/*
 * Writes Gson and Application values from two Dagger providers into the fields of an existing
 * PhotoDetailModel. injectMembers pulls from both providers on each call and delegates to the
 * public static setters. PhotoDetailModelFactory calls these setters right after constructing a
 * model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoDetailModelMembersInjector implements MembersInjector<PhotoDetailModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoDetailModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PhotoDetailModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PhotoDetailModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(PhotoDetailModel instance) {
    // Gson is set before Application; a Gson provider that throws leaves application unset.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(PhotoDetailModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(PhotoDetailModel instance, Gson gson) {
    instance.gson = gson;
  }
}
