/*
 * Sets the application and gson fields on a CutoutEditModel built elsewhere. injectMembers
 * resolves both stored providers per call, while CutoutEditModel_Factory bypasses it and calls the
 * static setters with values it has already resolved.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing CutoutEditModel; it never constructs one.
 */
public final class CutoutEditModel_MembersInjector implements MembersInjector<CutoutEditModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public CutoutEditModel_MembersInjector(Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Takes the Application provider first and Gson second, the reverse of the factory's argument
   * order; the types differ, so swapping them fails to compile.
   */
  public static MembersInjector<CutoutEditModel> create(Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    return new CutoutEditModel_MembersInjector(applicationProvider, gsonProvider);
  }

  @Override
  public void injectMembers(CutoutEditModel instance) {
    injectApplication(instance, applicationProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApplication(CutoutEditModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(CutoutEditModel instance, Gson gson) {
    instance.gson = gson;
  }
}
