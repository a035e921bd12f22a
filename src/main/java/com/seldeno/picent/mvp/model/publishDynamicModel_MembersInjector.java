/*
 * Keeps a Gson provider and an Application provider. injectMembers pulls one value from each and
 * writes it straight into the model's mGson and mApplication fields, so those fields must be
 * visible from this package.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing publishDynamicModel; it never constructs one.
 */
public final class publishDynamicModel_MembersInjector implements MembersInjector<publishDynamicModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public publishDynamicModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<publishDynamicModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new publishDynamicModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(publishDynamicModel instance) {
    // Calls get() on both providers on every injectMembers call, so whether the same instances
    // come back depends on the providers' scoping; Gson is set before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Static so other code can set one field without an injector instance; it is a direct assignment
   * with no null check.
   */
  public static void injectMGson(publishDynamicModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(publishDynamicModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
