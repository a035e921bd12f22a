/*
 * Keeps a Gson provider and an Application provider; injectMembers fetches one value from each and
 * writes it into the gson and application fields of an existing PrizeRecordModel.
 * PrizeRecordModelFactory reuses the static setters right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing PrizeRecordModel; it never constructs one.
 */
public final class PrizeRecordModel_MembersInjector implements MembersInjector<PrizeRecordModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PrizeRecordModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PrizeRecordModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PrizeRecordModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(PrizeRecordModel instance) {
    // Gson is set first; if the application provider throws, gson has already changed.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(PrizeRecordModel instance, Gson gson) {
    // Plain assignment that overwrites whatever the field held, including a value set by an
    // earlier call.
    instance.gson = gson;
  }

  public static void injectApplication(PrizeRecordModel instance, Application application) {
    instance.application = application;
  }
}
