/*
 * Each injectMembers call reads the Application provider again and writes the value into the
 * model's application field through the static injectApplication.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the application field of an AlbumPhotoDetailModel. AlbumPhotoDetailModelFactory also uses
 * its static method.
 */
public final class AlbumPhotoDetailModelMembersInjector implements MembersInjector<AlbumPhotoDetailModel> {
  private final Provider<Application> applicationProvider;

  public AlbumPhotoDetailModelMembersInjector(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<AlbumPhotoDetailModel> create(Provider<Application> applicationProvider) {
    return new AlbumPhotoDetailModelMembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(AlbumPhotoDetailModel instance) {
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns the field directly and replaces any earlier value; the field must not be private for
   * this to compile.
   */
  public static void injectApplication(AlbumPhotoDetailModel instance, Application application) {
    instance.application = application;
  }
}
