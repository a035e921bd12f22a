/*
 * Fills gson and application on a CutoutModel that already exists. injectMembers resolves the two
 * stored providers on each call, whereas CutoutModel_Factory passes already resolved values
 * straight to the static setters.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing CutoutModel; it never constructs one.
 */
public final class CutoutModel_MembersInjector implements MembersInjector<CutoutModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CutoutModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CutoutModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Gson then application, matching the order CutoutModel_Factory uses.
   */
  @Override
  public void injectMembers(CutoutModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * A plain assignment: no null check, and a second call replaces the first value.
   */
  public static void injectGson(CutoutModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(CutoutModel instance, Application application) {
    instance.application = application;
  }
}
