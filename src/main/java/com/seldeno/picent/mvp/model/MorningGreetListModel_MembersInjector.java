/*
 * Holds one Gson provider and one Application provider, and on injectMembers pulls a value from
 * each and writes it into the mGson and mApplication fields of a MorningGreetListModel that the
 * caller already built. The static inject methods set one field each, so other code can fill a
 * single field without an injector object.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing MorningGreetListModel; it never constructs one.
 */
public final class MorningGreetListModel_MembersInjector implements MembersInjector<MorningGreetListModel> {
  /**
   * Queried anew on each injectMembers call, so one shared provider can serve many models.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MorningGreetListModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MorningGreetListModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MorningGreetListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MorningGreetListModel instance) {
    // Gson is written before Application; if the second get() throws, mGson stays set while
    // mApplication keeps its old value.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MorningGreetListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MorningGreetListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
