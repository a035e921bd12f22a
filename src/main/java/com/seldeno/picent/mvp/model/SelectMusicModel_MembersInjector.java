/*
 * Fills the gson and application fields of a SelectMusicModel that already exists, taking each
 * value from a provider held since construction. injectMembers serves Dagger's MembersInjector
 * contract, and the two static setters let callers inject a value they already hold.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing SelectMusicModel; it never constructs one.
 */
public final class SelectMusicModel_MembersInjector implements MembersInjector<SelectMusicModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SelectMusicModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<SelectMusicModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SelectMusicModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Calls each provider once per injection, gson before application; a second call sets both
   * fields again from new get() calls.
   */
  @Override
  public void injectMembers(SelectMusicModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(SelectMusicModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(SelectMusicModel instance, Application application) {
    instance.application = application;
  }
}
