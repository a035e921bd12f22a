/*
 * Fills the gson and application fields of a CollectListModel after it has been created.
 * injectMembers reads one value from each provider and passes it to the matching static setter.
 * CollectListModelFactory.provideInstance reuses those setters after calling the constructor, so
 * both creation paths write the fields the same way.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectListModelMembersInjector implements MembersInjector<CollectListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CollectListModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CollectListModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CollectListModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CollectListModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * A plain assignment, which only compiles while CollectListModel.gson remains accessible from
   * this package.
   */
  public static void injectGson(CollectListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(CollectListModel instance, Application application) {
    instance.application = application;
  }
}
