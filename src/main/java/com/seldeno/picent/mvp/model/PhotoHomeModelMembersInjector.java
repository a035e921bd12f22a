/*
 * Supplies the gson and application fields of an already built PhotoHomeModel from two Dagger
 * providers. injectMembers asks each provider for a value on every call and writes it through the
 * public static setters. PhotoHomeModelFactory uses the same setters right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoHomeModelMembersInjector implements MembersInjector<PhotoHomeModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoHomeModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PhotoHomeModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PhotoHomeModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(PhotoHomeModel instance) {
    // Order is Gson, then Application, with no null check on either value.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(PhotoHomeModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(PhotoHomeModel instance, Gson gson) {
    instance.gson = gson;
  }
}
