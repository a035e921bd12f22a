/*
 * Injects the gson and application fields into an EffectsListModel that is already built.
 * injectMembers takes one value from each provider and passes it to the static setters.
 * EffectsListModelFactory.provideInstance calls the same setters, so both paths share one way of
 * writing the fields.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectsListModelMembersInjector implements MembersInjector<EffectsListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public EffectsListModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<EffectsListModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new EffectsListModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(EffectsListModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Writes the field directly, so EffectsListModel.gson has to stay visible to classes in this
   * package.
   */
  public static void injectGson(EffectsListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(EffectsListModel instance, Application application) {
    instance.application = application;
  }
}
