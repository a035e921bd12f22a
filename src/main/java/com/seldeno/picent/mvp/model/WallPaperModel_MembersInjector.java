/*
 * Assigns values from two stored providers to the gson and application fields of an existing
 * WallPaperModel. WallPaperModelFactory calls the static setters itself after construction, and
 * injectMembers handles instances built outside that factory.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing WallPaperModel; it never constructs one.
 */
public final class WallPaperModel_MembersInjector implements MembersInjector<WallPaperModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public WallPaperModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<WallPaperModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new WallPaperModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Injects gson first, then application; each call reads the providers again.
   */
  @Override
  public void injectMembers(WallPaperModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(WallPaperModel instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Direct field assignment, so application cannot be a private field of WallPaperModel.
   */
  public static void injectApplication(WallPaperModel instance, Application application) {
    instance.application = application;
  }
}
