/*
 * Sets gson and application on an existing MineModel. injectMembers pulls a value from each stored
 * provider on every call, gson first, and hands them to the static setters, which can also be
 * called directly with values already in hand.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing MineModel; it never constructs one.
 */
public final class MineModelMembersInjector implements MembersInjector<MineModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MineModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<MineModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new MineModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(MineModel instance) {
    // Repeated calls ask the providers again and overwrite both fields.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(MineModel instance, Gson gson) {
    // The field is written directly, so it must stay visible to this package; a null instance
    // throws NullPointerException, and null gson is stored.
    instance.gson = gson;
  }

  public static void injectApplication(MineModel instance, Application application) {
    instance.application = application;
  }
}
