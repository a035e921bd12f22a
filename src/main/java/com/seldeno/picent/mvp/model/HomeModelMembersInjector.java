/*
 * Injects Gson and Application into the fields of an existing HomeModel, using two Dagger
 * providers kept in final fields. Each injectMembers call pulls a value from both providers and
 * forwards it to the static setters. The setters are public, so the fields can also be set without
 * building an injector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeModelMembersInjector implements MembersInjector<HomeModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HomeModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<HomeModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new HomeModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(HomeModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(HomeModel instance, Application application) {
    // Stores whatever is passed, null included.
    instance.application = application;
  }

  public static void injectGson(HomeModel instance, Gson gson) {
    instance.gson = gson;
  }
}
