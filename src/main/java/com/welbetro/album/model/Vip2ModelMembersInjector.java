/*
 * Fills the gson and application fields of a Vip2Model that already exists. injectMembers pulls
 * one value from each stored provider and passes it to the static setters. Vip2ModelFactory also
 * calls those setters directly, so both routes write the same two fields in the same order.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Vip2ModelMembersInjector implements MembersInjector<Vip2Model> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public Vip2ModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<Vip2Model> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new Vip2ModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(Vip2Model instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(Vip2Model instance, Gson gson) {
    // The field is written directly, so Vip2Model must keep gson reachable from this package. The
    // value is stored exactly as given, null included.
    instance.gson = gson;
  }

  public static void injectApplication(Vip2Model instance, Application application) {
    instance.application = application;
  }
}
