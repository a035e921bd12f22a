package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets gson and application on an ImageDoneModel that already exists; it never constructs one.
 */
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

  /**
   * Each call takes fresh values from the providers and overwrites the current fields, gson first
   * and then application.
   */
  @Override
  public void injectMembers(ImageDoneModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the argument as given, with no null check.
   */
  public static void injectGson(ImageDoneModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ImageDoneModel instance, Application application) {
    instance.application = application;
  }
}
