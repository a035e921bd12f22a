/*
 * Stores Gson and Application providers; each injectMembers call asks both again and writes the
 * results into a ChangeFaceModel, Gson before Application.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing ChangeFaceModel; it never constructs one.
 */
public final class ChangeFaceModel_MembersInjector implements MembersInjector<ChangeFaceModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChangeFaceModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ChangeFaceModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ChangeFaceModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(ChangeFaceModel instance) {
    // If the Application provider throws, gson has already been written but application has not.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Public and static so that ChangeFaceModel_Factory can fill the field right after construction;
   * the direct assignment replaces any earlier value and requires the field to be non-private.
   */
  public static void injectGson(ChangeFaceModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChangeFaceModel instance, Application application) {
    instance.application = application;
  }
}
