/*
 * Assigns gson and application to a CutoutTemplateDetailModel that already exists. injectMembers
 * resolves each stored provider once per call and forwards the value to a static setter.
 * CutoutTemplateDetailModelFactory calls those setters itself and never uses an injector object.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing CutoutTemplateDetailModel; it never constructs one.
 */
public final class CutoutTemplateDetailModel_MembersInjector implements MembersInjector<CutoutTemplateDetailModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CutoutTemplateDetailModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Neither provider is called here, only stored.
   */
  public static MembersInjector<CutoutTemplateDetailModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new CutoutTemplateDetailModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CutoutTemplateDetailModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Direct field write: a null argument is stored as is, and later calls replace earlier values.
   */
  public static void injectGson(CutoutTemplateDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(CutoutTemplateDetailModel instance, Application application) {
    instance.application = application;
  }
}
