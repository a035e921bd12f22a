/*
 * Sets gson and application on a VipModel that already exists. Values come either from the stored
 * providers via injectMembers, or from the caller via the static setters that VipModel_Factory
 * uses after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing VipModel; it never constructs one.
 */
public final class VipModel_MembersInjector implements MembersInjector<VipModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VipModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<VipModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new VipModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Reads both providers on every call, so injecting twice replaces both fields with whatever the
   * providers return at that time.
   */
  @Override
  public void injectMembers(VipModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Direct assignment with no null check.
   */
  public static void injectGson(VipModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(VipModel instance, Application application) {
    instance.application = application;
  }
}
