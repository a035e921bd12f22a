/*
 * Writes the gson and application fields of a HomePhotosModel that already exists, taking values
 * from two Dagger providers. injectMembers fetches from each provider on every call and hands the
 * values to the public static setters. HomePhotosModelFactory calls the same setters directly
 * after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePhotosModelMembersInjector implements MembersInjector<HomePhotosModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HomePhotosModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<HomePhotosModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new HomePhotosModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(HomePhotosModel instance) {
    // Gson goes in before Application; a throwing Gson provider leaves application unset.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(HomePhotosModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(HomePhotosModel instance, Gson gson) {
    instance.gson = gson;
  }
}
