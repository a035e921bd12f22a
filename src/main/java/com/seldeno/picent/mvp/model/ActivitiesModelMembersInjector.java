/*
 * Keeps a Gson provider and an Application provider and writes their values into an
 * ActivitiesModel's gson and application fields. Each injectMembers call asks both providers
 * again, Gson first, so it writes whatever they return at that moment.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing ActivitiesModel; it never constructs one.
 */
public final class ActivitiesModelMembersInjector implements MembersInjector<ActivitiesModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ActivitiesModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ActivitiesModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ActivitiesModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(ActivitiesModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Static so that a caller that already has a Gson can set the field without building an
   * injector; it assigns the field directly, so ActivitiesModel.gson must not be private.
   */
  public static void injectGson(ActivitiesModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ActivitiesModel instance, Application application) {
    instance.application = application;
  }
}
