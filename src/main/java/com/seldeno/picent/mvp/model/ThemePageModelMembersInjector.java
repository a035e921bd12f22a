/*
 * Serves two callers: injectMembers, for a ThemePageModel that Dagger did not construct, and the
 * static setters, which ThemePageModelFactory calls right after building a model. The providers
 * are kept for the injector's whole life and are read on every injectMembers call.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the gson and application fields of a ThemePageModel from the two stored providers.
 */
public final class ThemePageModelMembersInjector implements MembersInjector<ThemePageModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ThemePageModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ThemePageModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ThemePageModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(ThemePageModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the field directly, so ThemePageModel's gson and application fields must be reachable
   * from this package.
   */
  public static void injectGson(ThemePageModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ThemePageModel instance, Application application) {
    instance.application = application;
  }
}
