/*
 * Fills the gson and application fields of a NewChangeFaceModel that already exists. injectMembers
 * pulls one value from each stored provider and passes it to the static setters.
 * NewChangeFaceModelFactory also calls those setters directly, so both routes write the same two
 * fields in the same order.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewChangeFaceModelMembersInjector implements MembersInjector<NewChangeFaceModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public NewChangeFaceModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<NewChangeFaceModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new NewChangeFaceModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(NewChangeFaceModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(NewChangeFaceModel instance, Gson gson) {
    // The field is written directly, so NewChangeFaceModel must keep gson reachable from this
    // package. The value is stored exactly as given, null included.
    instance.gson = gson;
  }

  public static void injectApplication(NewChangeFaceModel instance, Application application) {
    instance.application = application;
  }
}
