/*
 * Sets gson and application on a FrameListModel that has already been constructed. injectMembers
 * obtains both values from the stored providers on each call and passes them to the static
 * setters. FrameListModelFactory uses those setters straight after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing FrameListModel; it never constructs one.
 */
public final class FrameListModel_MembersInjector implements MembersInjector<FrameListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameListModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FrameListModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new FrameListModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FrameListModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(FrameListModel instance, Gson gson) {
    // The field is written directly, so it must remain accessible from this package; a null
    // instance throws NullPointerException, and a null gson is stored unchanged.
    instance.gson = gson;
  }

  public static void injectApplication(FrameListModel instance, Application application) {
    instance.application = application;
  }
}
