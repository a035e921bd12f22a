/*
 * Populates gson and application on an existing FrameModel. injectMembers asks both stored
 * providers for values each time, so repeated calls overwrite the fields. The static setters are
 * also called directly by FrameModelFactory once it has constructed a model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing FrameModel; it never constructs one.
 */
public final class FrameModel_MembersInjector implements MembersInjector<FrameModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FrameModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new FrameModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FrameModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(FrameModel instance, Gson gson) {
    // Direct assignment with no check: null is stored as given, and a null instance throws
    // NullPointerException.
    instance.gson = gson;
  }

  public static void injectApplication(FrameModel instance, Application application) {
    instance.application = application;
  }
}
