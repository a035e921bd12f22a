/*
 * Fills the gson and application fields of a SignInModel that already exists, taking values from
 * two Dagger providers. injectMembers requests a value from each provider per call and hands it to
 * the public static setters. SignInModelFactory also calls these setters after constructing a
 * model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInModelMembersInjector implements MembersInjector<SignInModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SignInModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<SignInModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SignInModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(SignInModel instance) {
    // Gson before Application; neither value is cached across calls.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(SignInModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(SignInModel instance, Gson gson) {
    instance.gson = gson;
  }
}
