/*
 * Fills the gson and application fields of an already built EffectEditModel from two Dagger
 * providers. injectMembers fetches one value from each provider per call and passes it to the
 * public static setters. EffectEditModelFactory also calls these setters right after constructing
 * a model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectEditModelMembersInjector implements MembersInjector<EffectEditModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EffectEditModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<EffectEditModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new EffectEditModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(EffectEditModel instance) {
    // Runs in a fixed order, Gson then Application, with no null check on either value.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(EffectEditModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(EffectEditModel instance, Gson gson) {
    instance.gson = gson;
  }
}
