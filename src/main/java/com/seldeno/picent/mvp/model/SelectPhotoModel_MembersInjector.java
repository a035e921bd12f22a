/*
 * Sets gson and application on a SelectPhotoModel that was constructed elsewhere, pulling both
 * values from the providers it stores. SelectPhotoModelFactory calls the static setters directly
 * after construction, while injectMembers covers an instance Dagger did not build itself.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing SelectPhotoModel; it never constructs one.
 */
public final class SelectPhotoModel_MembersInjector implements MembersInjector<SelectPhotoModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SelectPhotoModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<SelectPhotoModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SelectPhotoModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(SelectPhotoModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Writes the field directly, so the model's gson field must be visible within this package and
   * cannot be private.
   */
  public static void injectGson(SelectPhotoModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(SelectPhotoModel instance, Application application) {
    instance.application = application;
  }
}
