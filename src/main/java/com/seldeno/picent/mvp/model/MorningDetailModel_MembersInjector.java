/*
 * Sets mGson and mApplication on an existing MorningDetailModel. injectMembers takes one value
 * from each stored provider per call and writes them through injectMGson and injectMApplication,
 * which MorningDetailModelFactory also calls directly right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing MorningDetailModel; it never constructs one.
 */
public final class MorningDetailModel_MembersInjector implements MembersInjector<MorningDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MorningDetailModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MorningDetailModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MorningDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MorningDetailModel instance) {
    // Running this again re-queries the providers and replaces both fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MorningDetailModel instance, Gson mGson) {
    // Writes the field with no null check; a null instance throws NullPointerException, and the
    // field must be reachable from this package.
    instance.mGson = mGson;
  }

  public static void injectMApplication(MorningDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
