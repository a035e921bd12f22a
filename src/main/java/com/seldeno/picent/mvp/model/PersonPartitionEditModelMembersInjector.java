/*
 * Fills the gson and application fields of a PersonPartitionEditModel that was constructed
 * elsewhere, using two Dagger providers kept in final fields. Every injectMembers call requests a
 * value from each provider and passes it to the matching public static setter, so the fields can
 * also be set directly without an injector instance.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonPartitionEditModelMembersInjector implements MembersInjector<PersonPartitionEditModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PersonPartitionEditModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PersonPartitionEditModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PersonPartitionEditModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(PersonPartitionEditModel instance) {
    // Gson is written first; if that provider throws, application is not set.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(PersonPartitionEditModel instance, Application application) {
    // Stores the argument as is, null included.
    instance.application = application;
  }

  public static void injectGson(PersonPartitionEditModel instance, Gson gson) {
    instance.gson = gson;
  }
}
