/*
 * Keeps a Gson provider and an Application provider; injectMembers asks each for a value and
 * writes it into the gson and application fields of an existing SecondSortModel.
 * SecondSortModel_Factory reuses the static setters right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing SecondSortModel; it never constructs one.
 */
public final class SecondSortModel_MembersInjector implements MembersInjector<SecondSortModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SecondSortModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<SecondSortModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SecondSortModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(SecondSortModel instance) {
    // Gson is set first; if the application provider throws, gson has already been replaced.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(SecondSortModel instance, Gson gson) {
    // Plain assignment, so the field cannot be private and each call replaces the previous value.
    instance.gson = gson;
  }

  public static void injectApplication(SecondSortModel instance, Application application) {
    instance.application = application;
  }
}
