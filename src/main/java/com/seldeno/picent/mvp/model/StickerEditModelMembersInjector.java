/*
 * Writes Gson and Application values from two Dagger providers into the fields of an existing
 * StickerEditModel. injectMembers pulls from both providers on every call and delegates to the
 * public static setters. StickerEditModelFactory uses the same setters right after it constructs
 * the model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerEditModelMembersInjector implements MembersInjector<StickerEditModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public StickerEditModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<StickerEditModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new StickerEditModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(StickerEditModel instance) {
    // Fixed order: Gson, then Application. A throwing Gson provider leaves application unset.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(StickerEditModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(StickerEditModel instance, Gson gson) {
    instance.gson = gson;
  }
}
