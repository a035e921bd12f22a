/*
 * Sets the gson and application fields on a ClassificationModel that already exists, taking both
 * values from two Dagger providers kept in final fields. injectMembers asks each provider for a
 * value on every call and routes it through the public static setters, which other code can also
 * call without an injector instance.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassificationModelMembersInjector
    implements MembersInjector<ClassificationModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ClassificationModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ClassificationModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ClassificationModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(ClassificationModel instance) {
    // Gson is written before Application, and neither value is cached between calls.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(ClassificationModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(ClassificationModel instance, Gson gson) {
    instance.gson = gson;
  }
}
