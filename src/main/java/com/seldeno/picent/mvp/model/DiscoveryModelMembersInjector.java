/*
 * Fills the gson and application fields of a DiscoveryModel that has already been constructed,
 * using two Dagger providers kept in final fields. injectMembers calls each provider once per call
 * and passes the result to the matching public static setter, which writes the field directly.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryModelMembersInjector implements MembersInjector<DiscoveryModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DiscoveryModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DiscoveryModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new DiscoveryModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DiscoveryModel instance) {
    // Order is fixed: Gson first, then Application. If the Gson provider throws, application is
    // left untouched.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(DiscoveryModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(DiscoveryModel instance, Gson gson) {
    instance.gson = gson;
  }
}
