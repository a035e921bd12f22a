/*
 * Writes the gson and application fields of an existing FeedbackModel. injectMembers fetches both
 * values from the providers on each call, while the static injectGson and injectApplication take
 * ready values, which is how FeedbackModelFactory fills a freshly constructed model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackModelMembersInjector implements MembersInjector<FeedbackModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FeedbackModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FeedbackModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new FeedbackModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FeedbackModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Direct field write, so it needs package access to FeedbackModel; null is stored without a
   * check.
   */
  public static void injectGson(FeedbackModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      FeedbackModel instance, Application application) {
    instance.application = application;
  }
}
