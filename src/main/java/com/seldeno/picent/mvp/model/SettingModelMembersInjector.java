/*
 * Sets the gson and application fields of an existing SettingModel from two Dagger providers held
 * in final fields. Each injectMembers call fetches one value per provider and routes it through
 * the public static setters, which can also be called directly without creating an injector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingModelMembersInjector implements MembersInjector<SettingModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SettingModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<SettingModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SettingModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(SettingModel instance) {
    // Gson is written first; if its provider throws, application stays untouched.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(SettingModel instance, Application application) {
    // The argument is stored as passed, null included.
    instance.application = application;
  }

  public static void injectGson(SettingModel instance, Gson gson) {
    instance.gson = gson;
  }
}
