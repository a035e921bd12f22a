/*
 * Fills the gson and application fields of a ChangeFaceTemplateDetailModel that already exists.
 * The factory's provideInstance calls the two static setters directly with resolved values, while
 * injectMembers resolves both providers itself. Both paths set the same two fields in the same
 * order.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing ChangeFaceTemplateDetailModel; it never constructs one.
 */
public final class ChangeFaceTemplateDetailModel_MembersInjector implements MembersInjector<ChangeFaceTemplateDetailModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChangeFaceTemplateDetailModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ChangeFaceTemplateDetailModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ChangeFaceTemplateDetailModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(ChangeFaceTemplateDetailModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Writes the given value straight into the field with no check, replacing any earlier value; a
   * field reachable this way cannot be private.
   */
  public static void injectGson(ChangeFaceTemplateDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChangeFaceTemplateDetailModel instance, Application application) {
    instance.application = application;
  }
}
