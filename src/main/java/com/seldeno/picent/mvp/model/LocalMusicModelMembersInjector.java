package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import f.g_2;

import javax.inject.Provider;

/**
 * Sets gson and application on an existing LocalMusicModel; LocalMusicModelFactory uses the static
 * setters directly.
 */
public final class LocalMusicModelMembersInjector implements g_2<LocalMusicModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LocalMusicModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static g_2<LocalMusicModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new LocalMusicModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void a(LocalMusicModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the argument as given, with no null check.
   */
  public static void injectGson(LocalMusicModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(LocalMusicModel instance, Application application) {
    instance.application = application;
  }
}
