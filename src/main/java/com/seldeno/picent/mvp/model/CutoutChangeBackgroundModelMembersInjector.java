/*
 * Sets the gson and application fields of an existing CutoutChangeBackgroundModel. injectMembers
 * pulls a value from each provider per call; the static injectGson and injectApplication accept
 * resolved values and are what CutoutChangeBackgroundModelFactory calls after constructing a
 * model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CutoutChangeBackgroundModelMembersInjector implements MembersInjector<CutoutChangeBackgroundModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutChangeBackgroundModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CutoutChangeBackgroundModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CutoutChangeBackgroundModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CutoutChangeBackgroundModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Plain field assignment, so it needs package access to the model; no null check is made, and a
   * null is stored.
   */
  public static void injectGson(CutoutChangeBackgroundModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      CutoutChangeBackgroundModel instance, Application application) {
    instance.application = application;
  }
}
