/*
 * Writes the gson and application fields of a PhotoToVideoListModel after it has been built.
 * injectMembers obtains one value from each provider and passes it to the matching static setter.
 * PhotoToVideoListModelFactory calls those setters itself after construction, so both paths assign
 * the fields identically.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoToVideoListModelMembersInjector implements MembersInjector<PhotoToVideoListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoToVideoListModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PhotoToVideoListModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PhotoToVideoListModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(PhotoToVideoListModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the field directly, which requires PhotoToVideoListModel.gson to remain reachable from
   * this package.
   */
  public static void injectGson(PhotoToVideoListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PhotoToVideoListModel instance, Application application) {
    instance.application = application;
  }
}
