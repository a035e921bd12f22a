package com.seldeno.picent.mvp.model;

import com.google.gson.Gson;

import f.g_2;

import javax.inject.Provider;

/**
 * Sets only mGson on an existing PhotoModel; PhotoModel gets no Application here.
 */
public final class PhotoModelMembersInjector implements g_2<PhotoModel> {
  private final Provider<Gson> gsonProvider;

  public PhotoModelMembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static g_2<PhotoModel> create(Provider<Gson> gsonProvider) {
    return new PhotoModelMembersInjector(gsonProvider);
  }

  @Override
  public void a(PhotoModel instance) {
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(PhotoModel instance, Gson gson) {
    instance.mGson = gson;
  }
}
