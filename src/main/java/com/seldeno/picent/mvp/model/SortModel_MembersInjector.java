/*
 * Assigns the gson and application fields of an existing SortModel from two stored providers.
 * SortModel_Factory uses the static setters right after construction, and injectMembers does the
 * same for an instance built elsewhere.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing SortModel; it never constructs one.
 */
public final class SortModel_MembersInjector implements MembersInjector<SortModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SortModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<SortModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SortModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Gets gson before application; each call asks both providers again and overwrites both fields.
   */
  @Override
  public void injectMembers(SortModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Plain field write with no null check, so a null gson is stored as it is.
   */
  public static void injectGson(SortModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(SortModel instance, Application application) {
    instance.application = application;
  }
}
