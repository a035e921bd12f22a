/*
 * Fills the gson and application fields of a TaskCenterModel that already exists. injectMembers
 * pulls one value from each stored provider and passes it to the static setters.
 * TaskCenterModelFactory also calls those setters directly, so both routes write the same two
 * fields in the same order.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskCenterModelMembersInjector implements MembersInjector<TaskCenterModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TaskCenterModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<TaskCenterModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new TaskCenterModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(TaskCenterModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(TaskCenterModel instance, Gson gson) {
    // The field is written directly, so TaskCenterModel must keep gson reachable from this
    // package. The value is stored exactly as given, null included.
    instance.gson = gson;
  }

  public static void injectApplication(TaskCenterModel instance, Application application) {
    instance.application = application;
  }
}
