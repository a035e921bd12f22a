/*
 * Writes the Gson and Application dependencies into a CoinDetailModel that already exists.
 * injectMembers pulls one value from each stored provider, Gson first, and hands them to the
 * static setters. CoinDetailModelFactory.provideInstance calls those same setters directly right
 * after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoinDetailModelMembersInjector implements MembersInjector<CoinDetailModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CoinDetailModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CoinDetailModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CoinDetailModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CoinDetailModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * This is a direct field write, so CoinDetailModel.gson must stay non-private and reachable from
   * this package.
   */
  public static void injectGson(CoinDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(CoinDetailModel instance, Application application) {
    instance.application = application;
  }
}
