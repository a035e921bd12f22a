/*
 * Sets the gson and application fields of an existing EffectsScanModel. injectMembers fetches one
 * value from each provider, Gson before Application, and routes them through the static setters.
 * EffectsScanModelFactory also calls those setters directly once it has constructed a model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectsScanModelMembersInjector implements MembersInjector<EffectsScanModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EffectsScanModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<EffectsScanModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new EffectsScanModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(EffectsScanModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the field without any check, and needs EffectsScanModel.gson to be reachable from this
   * package.
   */
  public static void injectGson(EffectsScanModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(EffectsScanModel instance, Application application) {
    instance.application = application;
  }
}
