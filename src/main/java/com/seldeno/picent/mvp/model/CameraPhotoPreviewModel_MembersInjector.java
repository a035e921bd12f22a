/*
 * Keeps providers for Gson and Application and, on each injectMembers call, reads both again and
 * writes them into the preview model's fields, Gson before Application.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing CameraPhotoPreviewModel; it never constructs one.
 */
public final class CameraPhotoPreviewModel_MembersInjector implements MembersInjector<CameraPhotoPreviewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CameraPhotoPreviewModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CameraPhotoPreviewModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CameraPhotoPreviewModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Calling it again on the same model overwrites both fields with new provider values.
   */
  @Override
  public void injectMembers(CameraPhotoPreviewModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Static so that CameraPhotoPreviewModelFactory can set the field on a model it has just
   * constructed; it assigns directly and replaces any earlier value, so the field must not be
   * private.
   */
  public static void injectGson(CameraPhotoPreviewModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(CameraPhotoPreviewModel instance, Application application) {
    instance.application = application;
  }
}
