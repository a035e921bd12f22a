/*
 * Holds Gson and Application providers and, on each injectMembers call, reads both again and
 * writes them into a ChangeFaceListModel, Gson first.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing ChangeFaceListModel; it never constructs one.
 */
public final class ChangeFaceListModel_MembersInjector implements MembersInjector<ChangeFaceListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChangeFaceListModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ChangeFaceListModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ChangeFaceListModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(ChangeFaceListModel instance) {
    // Repeated calls on one model overwrite both fields with whatever the providers return at that
    // time.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Static so that ChangeFaceListModelFactory can set the field on a freshly built model without
   * an injector instance; it assigns directly, so the field must not be private.
   */
  public static void injectGson(ChangeFaceListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChangeFaceListModel instance, Application application) {
    instance.application = application;
  }
}
