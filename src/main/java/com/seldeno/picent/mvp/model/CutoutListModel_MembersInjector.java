/*
 * Puts gson and application into a CutoutListModel that was constructed elsewhere. injectMembers
 * pulls one value from each stored provider per call and hands it to the matching static setter.
 * CutoutListModelFactory calls those same setters directly.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing CutoutListModel; it never constructs one.
 */
public final class CutoutListModel_MembersInjector implements MembersInjector<CutoutListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutListModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns the interface type, so callers see only injectMembers; the providers are not read
   * until then.
   */
  public static MembersInjector<CutoutListModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CutoutListModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CutoutListModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(CutoutListModel instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Overwrites any earlier value without a check.
   */
  public static void injectApplication(CutoutListModel instance, Application application) {
    instance.application = application;
  }
}
