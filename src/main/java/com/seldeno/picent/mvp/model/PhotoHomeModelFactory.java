package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.d.k_2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PhotoHomeModel on each get(). Nothing is cached.
 */
public final class PhotoHomeModelFactory implements Factory<PhotoHomeModel> {
  private final Provider<k_2> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhotoHomeModelFactory(
      Provider<k_2> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhotoHomeModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static PhotoHomeModel provideInstance(
      Provider<k_2> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The manager provider is queried first, then gson, then application. Both fields are assigned
    // after construction, so the constructor must not depend on them.
    PhotoHomeModel instance = new PhotoHomeModel(managerProvider.get());
    PhotoHomeModelMembersInjector.injectGson(instance, gsonProvider.get());
    PhotoHomeModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without querying them.
   */
  public static PhotoHomeModelFactory create(
      Provider<k_2> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhotoHomeModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Runs the constructor only. Gson and application stay unset until injected separately.
   */
  public static PhotoHomeModel newInstance(k_2 appManager) {
    return new PhotoHomeModel(appManager);
  }
}
