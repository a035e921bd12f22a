/*
 * Writes gson and application into an existing VipGuideModel. VipGuideModel_Factory uses the
 * static setters after construction, and injectMembers fetches both values from the stored
 * providers for an instance created elsewhere.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing VipGuideModel; it never constructs one.
 */
public final class VipGuideModel_MembersInjector implements MembersInjector<VipGuideModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VipGuideModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<VipGuideModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new VipGuideModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Order is gson, then application; if the gson provider throws, application is left untouched.
   */
  @Override
  public void injectMembers(VipGuideModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * No null check: whatever the caller passes, including null, replaces the current field.
   */
  public static void injectGson(VipGuideModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(VipGuideModel instance, Application application) {
    instance.application = application;
  }
}
