/*
 * Holds a Gson provider and an Application provider and, on injectMembers, pulls one value from
 * each and assigns it to the gson and application fields of a PhotosModel created elsewhere. The
 * static setters allow setting one field without an injector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing PhotosModel; it never constructs one.
 */
public final class PhotosModelMembersInjector implements MembersInjector<PhotosModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Only keeps the providers; no value is fetched until injectMembers runs.
   */
  public PhotosModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PhotosModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PhotosModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(PhotosModel instance) {
    // Gson is set before application; a failing second provider leaves gson already replaced.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(PhotosModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PhotosModel instance, Application application) {
    instance.application = application;
  }
}
