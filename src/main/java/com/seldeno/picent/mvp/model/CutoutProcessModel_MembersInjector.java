/*
 * Sets the gson and application fields of an existing CutoutProcessModel. The static create wraps
 * the two providers without reading them, and injectMembers reads each once per call. The factory
 * reaches the same fields through the static setters without using this object.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing CutoutProcessModel; it never constructs one.
 */
public final class CutoutProcessModel_MembersInjector implements MembersInjector<CutoutProcessModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutProcessModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CutoutProcessModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CutoutProcessModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * If gsonProvider throws, application is left untouched, since the calls run in sequence.
   */
  @Override
  public void injectMembers(CutoutProcessModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(CutoutProcessModel instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Stores the value as given with no check.
   */
  public static void injectApplication(CutoutProcessModel instance, Application application) {
    instance.application = application;
  }
}
