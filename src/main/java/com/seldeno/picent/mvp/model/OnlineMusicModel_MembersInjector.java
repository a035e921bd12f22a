/*
 * Takes a Gson provider and an Application provider and, for each injectMembers call, fetches one
 * value from each and writes it into the gson and application fields of an existing
 * OnlineMusicModel. OnlineMusicModel_Factory calls the two static setters straight after the
 * constructor.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing OnlineMusicModel; it never constructs one.
 */
public final class OnlineMusicModel_MembersInjector implements MembersInjector<OnlineMusicModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public OnlineMusicModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<OnlineMusicModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new OnlineMusicModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(OnlineMusicModel instance) {
    // Order is gson then application; if the second provider throws, gson has already been
    // replaced.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(OnlineMusicModel instance, Gson gson) {
    // Direct field write, which only compiles because the field is not private.
    instance.gson = gson;
  }

  public static void injectApplication(OnlineMusicModel instance, Application application) {
    instance.application = application;
  }
}
