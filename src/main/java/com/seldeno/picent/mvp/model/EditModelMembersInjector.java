/*
 * Writes Gson and Application values from two Dagger providers into the fields of an existing
 * EditModel. injectMembers draws from both providers on each call and delegates to the static
 * setters, the same ones EditModelFactory uses after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditModelMembersInjector implements MembersInjector<EditModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EditModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<EditModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new EditModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(EditModel instance) {
    // Gson is set first; if its provider throws, application stays unset.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * The value is stored as passed, null included.
   */
  public static void injectApplication(EditModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(EditModel instance, Gson gson) {
    instance.gson = gson;
  }
}
