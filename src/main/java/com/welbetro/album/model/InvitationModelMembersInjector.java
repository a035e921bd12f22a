/*
 * Fills the gson and application fields of an InvitationModel that already exists. injectMembers
 * pulls one value from each stored provider and passes it to the static setters.
 * InvitationModelFactory also calls those setters directly, so both routes write the same two
 * fields in the same order.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationModelMembersInjector implements MembersInjector<InvitationModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public InvitationModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<InvitationModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new InvitationModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(InvitationModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(InvitationModel instance, Gson gson) {
    // The field is written directly, so InvitationModel must keep gson reachable from this
    // package. The value is stored exactly as given, null included.
    instance.gson = gson;
  }

  public static void injectApplication(InvitationModel instance, Application application) {
    instance.application = application;
  }
}
