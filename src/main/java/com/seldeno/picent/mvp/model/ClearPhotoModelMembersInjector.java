/*
 * Supplies the gson and application fields of a ClearPhotoModel from two Dagger providers.
 * injectMembers pulls a value from each provider on every call and writes it through the static
 * setters. ClearPhotoModelFactory calls those same setters right after it constructs the model, so
 * both paths fill the fields the same way.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClearPhotoModelMembersInjector implements MembersInjector<ClearPhotoModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ClearPhotoModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ClearPhotoModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ClearPhotoModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(ClearPhotoModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(ClearPhotoModel instance, Application application) {
    // A null application is stored as given.
    instance.application = application;
  }

  public static void injectGson(ClearPhotoModel instance, Gson gson) {
    instance.gson = gson;
  }
}
