/*
 * Sets the mGson field of an existing PhotoModel, using one value drawn from the stored provider
 * on each injectMembers call. PhotoModelFactory calls the static setter directly after
 * construction.
 */
package com.seldeno.picent.mvp.model;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoModelMembersInjector implements MembersInjector<PhotoModel> {
  private final Provider<Gson> gsonProvider;

  public PhotoModelMembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<PhotoModel> create(Provider<Gson> gsonProvider) {
    return new PhotoModelMembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(PhotoModel instance) {
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Direct assignment, so PhotoModel.mGson must stay accessible from this package.
   */
  public static void injectGson(PhotoModel instance, Gson gson) {
    instance.mGson = gson;
  }
}
