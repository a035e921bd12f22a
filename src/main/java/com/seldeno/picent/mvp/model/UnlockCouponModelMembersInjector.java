/*
 * Writes Gson and Application values into an UnlockCouponModel that has already been constructed.
 * In this class the targets are the fields mGson and mApplication. injectMembers draws one value
 * per provider per call. UnlockCouponModelFactory calls the same static setters after
 * construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockCouponModelMembersInjector implements MembersInjector<UnlockCouponModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public UnlockCouponModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<UnlockCouponModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new UnlockCouponModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(UnlockCouponModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Assigns mGson directly, so that field must remain accessible from this package.
   */
  public static void injectGson(UnlockCouponModel instance, Gson gson) {
    instance.mGson = gson;
  }

  public static void injectApplication(UnlockCouponModel instance, Application application) {
    instance.mApplication = application;
  }
}
