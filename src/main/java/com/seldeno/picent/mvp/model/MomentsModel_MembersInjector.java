/*
 * Assigns gson and application on a MomentsModel that already exists. injectMembers queries both
 * stored providers on every call, gson first, and passes the values to the static setters;
 * MomentsModelFactory calls those setters directly after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing MomentsModel; it never constructs one.
 */
public final class MomentsModel_MembersInjector implements MembersInjector<MomentsModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MomentsModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<MomentsModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new MomentsModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(MomentsModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(MomentsModel instance, Gson gson) {
    // Unchecked assignment: null gson is stored, a null instance throws NullPointerException, and
    // the field must stay non-private to this package.
    instance.gson = gson;
  }

  public static void injectApplication(MomentsModel instance, Application application) {
    instance.application = application;
  }
}
