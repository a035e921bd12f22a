/*
 * Places Gson and Application values into a LocalMusicModel that has already been constructed.
 * injectMembers reads each provider once per call and forwards the values to the static setters.
 * LocalMusicModelFactory.provideInstance calls these setters straight after the constructor.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalMusicModelMembersInjector implements MembersInjector<LocalMusicModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LocalMusicModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<LocalMusicModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new LocalMusicModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(LocalMusicModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * A direct field write, which keeps working only while LocalMusicModel.gson is not private.
   */
  public static void injectGson(LocalMusicModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(LocalMusicModel instance, Application application) {
    instance.application = application;
  }
}
