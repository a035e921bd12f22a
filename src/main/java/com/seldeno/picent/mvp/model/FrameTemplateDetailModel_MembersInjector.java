/*
 * Fills gson and application on an existing FrameTemplateDetailModel. injectMembers fetches one
 * value from each stored provider per call, gson first, and passes them to the static setters.
 * FrameTemplateDetailModelFactory calls those setters itself right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing FrameTemplateDetailModel; it never constructs one.
 */
public final class FrameTemplateDetailModel_MembersInjector implements MembersInjector<FrameTemplateDetailModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameTemplateDetailModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FrameTemplateDetailModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new FrameTemplateDetailModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FrameTemplateDetailModel instance) {
    // Each call re-reads the providers and replaces whatever the fields held before.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(FrameTemplateDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FrameTemplateDetailModel instance, Application application) {
    // Plain store without checks: null is kept, and a null instance gives NullPointerException.
    instance.application = application;
  }
}
