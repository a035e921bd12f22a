/*
 * Fills gson and application on an existing DiscoveryDetailModel. The providers given to create
 * stay unread until injectMembers, which resolves one value from each per call. Each value goes to
 * the static setter that DiscoveryDetailModel_Factory also calls directly.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing DiscoveryDetailModel; it never constructs one.
 */
public final class DiscoveryDetailModel_MembersInjector implements MembersInjector<DiscoveryDetailModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DiscoveryDetailModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DiscoveryDetailModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new DiscoveryDetailModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Running it again on the same model replaces both fields with fresh provider results.
   */
  @Override
  public void injectMembers(DiscoveryDetailModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(DiscoveryDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * A bare assignment with no check on the argument.
   */
  public static void injectApplication(DiscoveryDetailModel instance, Application application) {
    instance.application = application;
  }
}
