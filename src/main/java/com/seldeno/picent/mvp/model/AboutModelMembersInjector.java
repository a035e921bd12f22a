/*
 * Fills the gson and application fields of an AboutModel that already exists. injectMembers reads
 * both providers on every call, while the static injectGson and injectApplication take resolved
 * values, which is how AboutModelFactory uses them right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutModelMembersInjector implements MembersInjector<AboutModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AboutModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<AboutModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new AboutModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(AboutModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the field directly, so it needs package access to AboutModel; a null argument is
   * stored as is.
   */
  public static void injectGson(AboutModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(AboutModel instance, Application application) {
    instance.application = application;
  }
}
