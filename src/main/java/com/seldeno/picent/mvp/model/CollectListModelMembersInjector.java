package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import f.g_2;

import javax.inject.Provider;

/**
 * Sets gson and application on an existing CollectListModel; CollectListModelFactory uses the
 * static setters directly.
 */
public final class CollectListModelMembersInjector implements g_2<CollectListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CollectListModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static g_2<CollectListModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CollectListModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void a(CollectListModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the argument as given, with no null check.
   */
  public static void injectGson(CollectListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(CollectListModel instance, Application application) {
    instance.application = application;
  }
}
