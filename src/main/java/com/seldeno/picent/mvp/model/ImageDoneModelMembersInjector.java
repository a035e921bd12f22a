/*
 * Sets the gson and application fields of an existing ImageDoneModel from two Dagger providers
 * held in final fields. injectMembers draws a value from each provider per call and passes it to
 * the public static setters. ImageDoneModelFactory reuses those setters right after constructing
 * the model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDoneModelMembersInjector implements MembersInjector<ImageDoneModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ImageDoneModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ImageDoneModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ImageDoneModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(ImageDoneModel instance) {
    // Fixed order: Gson, then Application. Neither value is cached between calls.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(ImageDoneModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(ImageDoneModel instance, Gson gson) {
    instance.gson = gson;
  }
}
