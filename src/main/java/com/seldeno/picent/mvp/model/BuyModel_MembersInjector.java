/*
 * Keeps a Gson provider and an Application provider; each injectMembers call reads both afresh and
 * writes them into the model, Gson first.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing BuyModel; it never constructs one.
 */
public final class BuyModel_MembersInjector implements MembersInjector<BuyModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public BuyModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<BuyModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new BuyModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(BuyModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Public and static so that BuyModelFactory can set the field on a model it has just built
   * without creating an injector; the direct assignment needs BuyModel.gson to be non-private.
   */
  public static void injectGson(BuyModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(BuyModel instance, Application application) {
    instance.application = application;
  }
}
