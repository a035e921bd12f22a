/*
 * Sets gson and application on an already built FrameEditModel. injectMembers reads both providers
 * each time it is called and overwrites any earlier values; the static setters let
 * FrameEditModel_Factory perform the same two writes with values it already holds.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing FrameEditModel; it never constructs one.
 */
public final class FrameEditModel_MembersInjector implements MembersInjector<FrameEditModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameEditModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FrameEditModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new FrameEditModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FrameEditModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(FrameEditModel instance, Gson gson) {
    // A plain field store, so the field cannot be private; passing a null instance ends in
    // NullPointerException, and a null gson is accepted and stored.
    instance.gson = gson;
  }

  public static void injectApplication(FrameEditModel instance, Application application) {
    instance.application = application;
  }
}
