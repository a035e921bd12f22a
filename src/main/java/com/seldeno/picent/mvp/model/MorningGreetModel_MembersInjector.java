/*
 * Keeps a Gson provider and an Application provider and, in injectMembers, asks each for a value
 * and assigns it to the mGson or mApplication field of a MorningGreetModel.
 * MorningGreetModelFactory calls the two static setters directly after construction instead of
 * building an injector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing MorningGreetModel; it never constructs one.
 */
public final class MorningGreetModel_MembersInjector implements MembersInjector<MorningGreetModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MorningGreetModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MorningGreetModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MorningGreetModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MorningGreetModel instance) {
    // Gson is set first; a failure in the Application provider leaves mGson assigned and
    // mApplication untouched.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MorningGreetModel instance, Gson mGson) {
    // A plain assignment, so the field must not be private and calling this again overwrites the
    // earlier value.
    instance.mGson = mGson;
  }

  public static void injectMApplication(MorningGreetModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
